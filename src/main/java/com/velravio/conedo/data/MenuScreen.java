/*
 * Routes libGDX touch and BACK-key input according to the controller's current GameState. The
 * constructor lays out the main menu, settings, mode-selection and sign-in-prompt button groups,
 * plus a shared back button and leaderboard button, as vertical columns from GameLayout constants.
 * Each button is wired to a Runnable that calls the controller or a static ConedoGame hook.
 * touchDown and touchUp convert device pixels to logical coordinates with the stored scales, then
 * pass the point to the buttons of the current state only.
 */
package com.velravio.conedo.data;

import com.velravio.conedo.ConedoGame;
import com.velravio.conedo.GameLayout;
import com.velravio.conedo.game.GameController;
import com.velravio.conedo.game.ScreenRenderer;
import com.velravio.conedo.ui.Button;
import com.velravio.conedo.ui.MenuButton;
import com.velravio.conedo.ui.TextButton;
import com.velravio.conedo.ui.ToggleButton;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;

/**
 * Each input method returns true when the current state was handled, so a libGDX InputMultiplexer
 * stops passing the event on; unlisted states and unused events return false.
 */
public class MenuScreen implements InputProcessor {
	/**
	 * The constructor's listeners capture its parameter, which is the same object as this field.
	 */
	private GameController game;
	/**
	 * ratio between logical and device coordinates.
	 */
	private float scaleX, scaleY;
	private ArrayList<MenuButton> menuButtons, modeButtons, settingsButtons, playPromptButtons;
	private MenuButton backButton, leaderboardButton;
	private ToggleButton playServicesToggle;

	/**
	 * Logical y grows down the screen, because touch coordinates are divided by the scales without
	 * flipping; this is why the back button is placed near getHeight().
	 */
	public MenuScreen (GameController game, ScreenRenderer screenRenderer, float scaleX, float scaleY) {
		this.game = game;
		this.scaleX = scaleX;
		this.scaleY = scaleY;

		// Each Runnable runs through the setOnClick of the button it is given to below.
		Runnable playListener = new Runnable() {
			@Override
			public void run () {
				game.openPlayModeSelection();

			}
		};

		Runnable helpListener = new Runnable() {
			@Override
			public void run () {
				game.openHelpSelection();
			}
		};

		Runnable scoreListener = new Runnable() {
			@Override
			public void run () {
				game.openHighscoreSelection();
			}
		};

		Runnable achieveListener = new Runnable() {
			@Override
			public void run () {
				ConedoGame.showAchievements();
			}
		};

		Runnable backListener = new Runnable() {
			@Override
			public void run () {
				game.openMenu();
			}
		};

		Runnable settingsListener = new Runnable() {
			@Override
			public void run () {
				game.openSettings();
			}
		};

		Runnable enLangListener = new Runnable() {
			@Override
			public void run () {
				AppData.setLanguage("en", true);
			}
		};

		Runnable deLangListener = new Runnable() {
			@Override
			public void run () {
				AppData.setLanguage("de", true);
			}
		};

		Runnable classicListener = new Runnable() {
			@Override
			public void run () {
				game.setModeKind(GameController.ModeKind.CLASSIC);
			}
		};

		Runnable arcadeListener = new Runnable() {
			@Override
			public void run () {
				game.setModeKind(GameController.ModeKind.ARCADE);
			}
		};

		Runnable piListener = new Runnable() {
			@Override
			public void run () {
				game.setModeKind(GameController.ModeKind.PI);
			}
		};

		// Reads the sign-in status when the toggle fires, so the same button signs out when signed
		// in and starts sign-in otherwise.
		Runnable playServicesListener = new Runnable() {
			@Override
			public void run () {
				if (ConedoGame.isUserSignedIn()) {
					ConedoGame.signOut();
				} else {
					ConedoGame.startSignIn();
				}
			}
		};

		// Both answers end on the main menu; only "yes" first calls ConedoGame.startSignIn().
		Runnable askYesListener = new Runnable() {
			@Override
			public void run () {
				ConedoGame.startSignIn();
				game.openMenu();
			}
		};

		Runnable askNoListener = new Runnable() {
			@Override
			public void run () {
				game.openMenu();
			}
		};

		// Shows the board for whatever mode kind the controller holds at click time, which is the
		// one last set by the classic, arcade or pi listener.
		Runnable leaderboardListener = new Runnable() {
			@Override
			public void run () {
				ConedoGame.showLeaderboard(game.getModeKind());
			}
		};

		float y, centerY = game.getHeight() / 2;

		// menu screen
		menuButtons = new ArrayList<MenuButton>();

		// Total height of the menu column: the five button heights plus the gaps between them,
		// used to center the column on the screen.
		float menuButtonsHeight = 5 * GameLayout.mediumWidth + (5 - 1) * GameLayout.buttonGap;
		// Example: mediumWidth 100, buttonGap 20 and height 1280 give a column height of
		// 5*100+4*20=580 and centerY 640, so y starts at 350. Rows fall at 350, 470, 590, 710 and
		// 830, and the last ends at 930, which is 640+290.
		y = centerY - (menuButtonsHeight / 2);

		MenuButton playButton = new TextButton(0, y, 500, GameLayout.mediumWidth, 0, "menu_play");
		playButton.setOnClick(playListener);
		// The order of the adds fixes the order in which touchDown and touchUp visit the menu
		// buttons.
		playButton.setPressed(false);
		menuButtons.add(playButton);

		y += GameLayout.mediumWidth + GameLayout.buttonGap;
		MenuButton helpButton = new TextButton(0, y, 500, GameLayout.mediumWidth, 0, "menu_help");
		helpButton.setOnClick(helpListener);
		helpButton.setPressed(false);
		menuButtons.add(helpButton);

		y += GameLayout.mediumWidth + GameLayout.buttonGap;
		MenuButton scoreButton = new TextButton(0, y, 500, GameLayout.mediumWidth, 0, "menu_highscores");
		scoreButton.setOnClick(scoreListener);
		scoreButton.setPressed(false);
		menuButtons.add(scoreButton);

		y += GameLayout.mediumWidth + GameLayout.buttonGap;
		MenuButton achieveButton = new TextButton(0, y, 500, GameLayout.mediumWidth, 0, "menu_achievements");
		achieveButton.setOnClick(achieveListener);
		// Only this menu button has its text scale set here; the others keep TextButton's default.
		achieveButton.setTextScale(GameLayout.mediumScale);
		achieveButton.setPressed(false);
		menuButtons.add(achieveButton);

		y += GameLayout.mediumWidth + GameLayout.buttonGap;
		MenuButton settingsButton = new TextButton(0, y, 500, GameLayout.mediumWidth, 0, "menu_settings");
		settingsButton.setOnClick(settingsListener);
		settingsButton.setPressed(false);
		menuButtons.add(settingsButton);

		// back button
		y = game.getHeight() - GameLayout.screenOffsetY - GameLayout.mediumWidth - GameLayout.cornerRadius;
		// One back button serves the game-over, win, help, highscore, settings and all three
		// selection states, sitting a corner radius above the bottom screen offset.
		backButton = new TextButton(0, y, 500, GameLayout.mediumWidth, 0, "btn_back_caption");
		backButton.setPressed(false);
		backButton.setOnClick(backListener);

		// online leaderboard button
		y -= GameLayout.mediumWidth + GameLayout.buttonGap;
		// Decrementing y stacks this button one row plus a gap above the back button; it receives
		// touches only in HIGHSCORE.
		leaderboardButton = new TextButton(0, y, 500, GameLayout.mediumWidth, 0,
				"btn_play_online_leaderboard");
		leaderboardButton.setPressed(false);
		leaderboardButton.setOnClick(leaderboardListener);

		// settings screen
		settingsButtons = new ArrayList<MenuButton>();
		// The settings column starts below the settings caption and the language label, with
		// padding in between.
		y = GameLayout.settingsTop + GameLayout.logoWidth + 3 * GameLayout.rightPadding + GameLayout.textWidth
				+ GameLayout.bottomPadding;
		MenuButton langEnButton = new TextButton(0, y, 500, GameLayout.tinyWidth, 0, "settings_lang_en");
		langEnButton.setPressed(false);
		langEnButton.setOnClick(enLangListener);
		langEnButton.setTextScale(GameLayout.tinyScale);
		settingsButtons.add(langEnButton);

		// The language buttons are separated by buttonPadding, not buttonGap, because they use the
		// smaller tinyWidth rows.
		y += GameLayout.tinyWidth + GameLayout.buttonPadding;
		MenuButton langDeButton = new TextButton(0, y, 500, GameLayout.tinyWidth, 0, "settings_lang_de");
		langDeButton.setPressed(false);
		langDeButton.setOnClick(deLangListener);
		langDeButton.setTextScale(GameLayout.tinyScale);
		settingsButtons.add(langDeButton);

		// The doubled padding sets the play-services caption apart from the language pair.
		y += GameLayout.tinyWidth + 2 * GameLayout.buttonPadding;
		// No onClick is set on this caption button, so touches reach it but run no listener here.
		MenuButton playServicesButton = new TextButton(0, y, 500, GameLayout.textWidth, 0,
				"settings_play_service");
		playServicesButton.setPressed(false);
		playServicesButton.setTextScale(GameLayout.textScale);
		settingsButtons.add(playServicesButton);

		y += GameLayout.textWidth + GameLayout.bottomPadding;
		// The toggle has no text key; its click flips the sign-in state through
		// playServicesListener.
		playServicesToggle = new ToggleButton(0, y, 500, GameLayout.tinyWidth, 0);
		playServicesToggle.setPressed(false);
		playServicesToggle.setOnClick(playServicesListener);
		playServicesToggle.setTextScale(GameLayout.tinyScale);
		settingsButtons.add(playServicesToggle);

		// mode selection screen
		modeButtons = new ArrayList<MenuButton>();

		// One row per ModeKind constant plus one gap between each pair of rows, centered on
		// centerY in the same way as the main menu.
		float modeButtonsHeight = GameController.ModeKind.values().length * GameLayout.mediumWidth
				+ (GameController.ModeKind.values().length - 1) * GameLayout.buttonGap;
		y = centerY - (modeButtonsHeight / 2);

		MenuButton classicButton = new TextButton(0, y, 500, GameLayout.mediumWidth, 0, "mode_classic");
		classicButton.setPressed(false);
		classicButton.setOnClick(classicListener);
		modeButtons.add(classicButton);

		y += GameLayout.mediumWidth + GameLayout.buttonGap;
		MenuButton arcadeButton = new TextButton(0, y, 500, GameLayout.mediumWidth, 0, "mode_arcade");
		arcadeButton.setPressed(false);
		arcadeButton.setOnClick(arcadeListener);
		modeButtons.add(arcadeButton);

		y += GameLayout.mediumWidth + GameLayout.buttonGap;
		MenuButton piButton = new TextButton(0, y, 500, GameLayout.mediumWidth, 0, "mode_pi");
		piButton.setPressed(false);
		piButton.setOnClick(piListener);
		modeButtons.add(piButton);

		// sign-in prompt
		playPromptButtons = new ArrayList<MenuButton>();

		MenuButton askYesButton = new TextButton(0, 0, 500, GameLayout.tinyWidth, 0, "ask_for_play_yes");
		askYesButton.setPressed(false);
		askYesButton.setOnClick(askYesListener);
		askYesButton.setTextScale(GameLayout.tinyScale);
		playPromptButtons.add(askYesButton);

		MenuButton askNoButton = new TextButton(0, 0, 500, GameLayout.tinyWidth, 0, "ask_for_play_no");
		askNoButton.setPressed(false);
		askNoButton.setOnClick(askNoListener);
		askNoButton.setTextScale(GameLayout.tinyScale);
		playPromptButtons.add(askNoButton);
	}

	/**
	 * Truncates toward zero: with scaleX 1.5 a raw x of 301 becomes 200.67, then 200. A zero scale
	 * yields Integer.MAX_VALUE for a positive x and 0 for x = 0.
	 */
	private int toLogicalX (int x) {
		return (int)(x / scaleX);
	}

	private int toLogicalY (int y) {
		return (int)(y / scaleY);
	}

	public MenuButton getBackButton () {
		return backButton;
	}

	@Override
	public boolean keyTyped (char character) {
		return false;
	}

	@Override
	public boolean keyDown (int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved (int x, int y) {
		return false;
	}

	@Override
	public boolean touchDragged (int x, int y, int pointer) {
		return false;
	}

	/**
	 * Presses go only to the buttons of the current state. GAMEOVER and WIN wait for isReady(),
	 * and PLAY ignores presses while paused.
	 */
	@Override
	public boolean touchDown (int x, int y, int pointer, int button) {
		x = toLogicalX(x);
		y = toLogicalY(y);

		GameController.GameState state = game.getState();
		// Before the controller reports ready, touches are swallowed so the end screen cannot be
		// dismissed at once.
		if ((state == GameController.GameState.GAMEOVER) || (state == GameController.GameState.WIN)) {
			if (!game.isReady()) {
				return true;
			}

			backButton.touchDown(x, y);

			return true;
		} else if (state == GameController.GameState.MENU) {
			for (MenuButton menuButton : menuButtons) {
				menuButton.touchDown(x, y);
			}

			return true;
		} else if (state == GameController.GameState.PLAY) {
			// touchUp has no matching pause check, so releases in PLAY still reach the game
			// buttons.
			if (game.isPaused()) {
				return true;
			}

			// Gameplay buttons come from the controller and are of type Button, not one of this
			// class's MenuButton groups.
			ArrayList<Button> buttons = game.getButtons();
			for (Button b : buttons) {
				b.touchDown(x, y);
			}

			return true;
		} else if (state == GameController.GameState.HELP) {
			backButton.touchDown(x, y);

			return true;
		} else if (state == GameController.GameState.HIGHSCORE) {
			backButton.touchDown(x, y);
			leaderboardButton.touchDown(x, y);

			return true;
		} else if (state == GameController.GameState.SETTINGS) {
			for (MenuButton menuButton : settingsButtons) {
				menuButton.touchDown(x, y);
			}
			backButton.touchDown(x, y);

			return true;
		} else if ((state == GameController.GameState.PLAY_MODE_SELECTION)
				|| (state == GameController.GameState.HIGHSCORE_SELECTION)
				|| (state == GameController.GameState.HELP_SELECTION)) {
			for (MenuButton menuButton : modeButtons) {
				menuButton.touchDown(x, y);
			}
			backButton.touchDown(x, y);

			return true;
		}

		return false;
	}

	public MenuButton getLeaderboardButton () {
		return leaderboardButton;
	}

	/**
	 * BACK steps up one level: HELP goes to help selection, HIGHSCORE to highscore selection, and
	 * the other listed states except MENU go to the menu. Other keys return false.
	 */
	@Override
	public boolean keyUp (int keycode) {
		// respond on BACK.
		if (keycode == Input.Keys.BACK) {
			GameController.GameState state = game.getState();
			if (state == GameController.GameState.PLAY) {
				// Ending the mode builds its game-over text before the game-over screen opens.
				game.end();
				game.gameOver();
				return true;
			} else if (state == GameController.GameState.PLAY_MODE_SELECTION) {
				game.openMenu();
				return true;
			} else if (state == GameController.GameState.WIN) {
				game.openMenu();
				return true;
			} else if (state == GameController.GameState.GAMEOVER) {
				game.openMenu();
				return true;
			} else if (state == GameController.GameState.MENU) {
				// BACK on the main menu asks libGDX to close the application.
				Gdx.app.exit();
				return true;
			} else if (state == GameController.GameState.HELP) {
				game.openHelpSelection();
				return true;
			} else if (state == GameController.GameState.HELP_SELECTION) {
				game.openMenu();
				return true;
			} else if (state == GameController.GameState.HIGHSCORE) {
				game.openHighscoreSelection();
				return true;
			} else if (state == GameController.GameState.HIGHSCORE_SELECTION) {
				game.openMenu();
				return true;
			} else if (state == GameController.GameState.SETTINGS) {
				game.openMenu();
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean touchUp (int x, int y, int pointer, int button) {
		x = toLogicalX(x);
		y = toLogicalY(y);

		GameController.GameState state = game.getState();
		// A release on the back button is left to that button. A release anywhere else calls
		// game.start(), even without an earlier press on this screen.
		if ((state == GameController.GameState.GAMEOVER) || (state == GameController.GameState.WIN)) {
			if (!game.isReady()) {
				return true;
			}
			if (backButton.touchUp(x, y)) {
				return true;
			}
			game.start();
			return true;
		} else if (state == GameController.GameState.MENU) {
			// Every menu button sees each release and applies its own hit test, so one release can
			// reach several buttons if they overlap.
			for (MenuButton menuButton : menuButtons) {
				menuButton.touchUp(x, y);
			}

			return true;
		} else if (state == GameController.GameState.PLAY) {
			ArrayList<Button> buttons = game.getButtons();
			for (Button b : buttons) {
				b.touchUp(x, y);
			}

			return true;
		} else if (state == GameController.GameState.HELP) {
			backButton.touchUp(x, y);

			return true;
		} else if (state == GameController.GameState.HIGHSCORE) {
			// Both buttons see the release; which one reacts depends on their own hit tests.
			backButton.touchUp(x, y);
			leaderboardButton.touchUp(x, y);

			return true;
		} else if (state == GameController.GameState.SETTINGS) {
			for (MenuButton menuButton : settingsButtons) {
				menuButton.touchUp(x, y);
			}
			backButton.touchUp(x, y);

			return true;
		} else if ((state == GameController.GameState.PLAY_MODE_SELECTION)
				|| (state == GameController.GameState.HIGHSCORE_SELECTION)
				|| (state == GameController.GameState.HELP_SELECTION)) {
			for (MenuButton menuButton : modeButtons) {
				menuButton.touchUp(x, y);
			}
			backButton.touchUp(x, y);

			return true;
		}

		return false;
	}

	/**
	 * Returns the live list, not a copy, so any changes made through it affect which buttons
	 * receive touches.
	 */
	public ArrayList<MenuButton> getMenuButtons () {
		return menuButtons;
	}

	@Override
	public boolean scrolled (float amountX, float amountY) {
		return false;
	}

	public ArrayList<MenuButton> getModeButtons () {
		return modeButtons;
	}

	public ArrayList<MenuButton> getSettingsButtons () {
		return settingsButtons;
	}
}
