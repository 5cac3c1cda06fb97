/*
 * Plays the menus through AppTest's taps and back keys, then checks the controller's state and the
 * texts that the next frame writes. It covers the help and highscore screens of each mode, a
 * language change that lasts over a restart, where the back key leads from each screen, and the
 * centring of the main menu column.
 */
package com.velravio.conedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velravio.conedo.data.AppData;
import com.velravio.conedo.game.GameController.GameState;
import com.velravio.conedo.game.GameController.ModeKind;
import com.velravio.conedo.ui.MenuButton;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class MenuTest extends AppTest {

	@Test
	public void helpShowsTheModesTextAndBackReturns() {
		tap(input.getMenuButtons().get(1));
		tap(input.getModeButtons().get(2));
		assertEquals(GameState.HELP, controller.getState());
		// frameTexts keeps the drawing order, so this list also fixes the order of the lines and
		// checks that the Back caption is written after the help lines.
		assertEquals(Arrays.asList("Type the digits of pi after \"3.\",", "one after the other.",
				"Only the last digits stay in view.", "A wrong digit ends the game.", "Back"), frameTexts());
		tap(input.getBackButton());
		assertEquals(GameState.MENU, controller.getState());
	}

	@Test
	public void highscoresListTheStoredScoresOfTheMode() {
		// These scores are stored before the screen opens. The listing puts 12 above 1, so the
		// best score comes first, and a count of 1 reads as "number", not "numbers".
		AppData.addHighscore(1, ModeKind.CLASSIC);
		AppData.addHighscore(12, ModeKind.CLASSIC);
		AppData.addHighscore(2.5f, ModeKind.ARCADE);
		tap(input.getMenuButtons().get(2));
		tap(input.getModeButtons().get(0));
		assertEquals(GameState.HIGHSCORE, controller.getState());
		assertEquals(Arrays.asList("Highscores", "Classic", "1. 12 numbers", "2. 1 number", "Back",
				"Online leaderboard"), frameTexts());
		back();
		tap(input.getModeButtons().get(1));
		// Index 2 skips the title and the mode's name. decimal() formats 2.5 in the locale the
		// game started in, so the check holds for any decimal separator.
		assertEquals("1. " + decimal(2.5) + " points", frameTexts().get(2));
		back();
		tap(input.getModeButtons().get(2));
		// Pi has no stored score, so the third and fourth texts are the empty-list message.
		assertEquals(Arrays.asList("No highscore yet.", "Play a game to set one."), frameTexts().subList(2, 4));
	}

	@Test
	public void languageButtonsSwitchAllTextsAndTheNextStartKeepsIt() {
		tap(input.getMenuButtons().get(4));
		tap(input.getSettingsButtons().get(1));
		List<String> texts = frameTexts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Einstellungen", "Sprache", "Zur\u00fcck")));
		// startApp builds a new activity and screen, so seeing the German Play caption there shows
		// that the language choice was stored and survived the restart.
		startApp();
		assertTrue(frameTexts().contains("Spielen"));
		tap(input.getMenuButtons().get(4));
		tap(input.getSettingsButtons().get(0));
		assertTrue(frameTexts().containsAll(Arrays.asList("Settings", "Language", "Back")));
	}

	@Test
	public void backKeyStepsBackAndLeavesFromTheMenu() {
		tap(input.getMenuButtons().get(1));
		tap(input.getModeButtons().get(0));
		// From a help page, back goes to the mode choice first and reaches the menu only on the
		// second press.
		back();
		assertEquals(GameState.HELP_SELECTION, controller.getState());
		back();
		assertEquals(GameState.MENU, controller.getState());
		tap(input.getMenuButtons().get(2));
		tap(input.getModeButtons().get(0));
		back();
		assertEquals(GameState.HIGHSCORE_SELECTION, controller.getState());
		back();
		assertEquals(GameState.MENU, controller.getState());
		tap(input.getMenuButtons().get(4));
		back();
		assertEquals(GameState.MENU, controller.getState());
		play(0);
		// Back during play does not go to the menu; it ends the game into GAMEOVER.
		back();
		assertEquals(GameState.GAMEOVER, controller.getState());
		// Time is advanced by 20 ms before the next back, which this test then expects to reach
		// the menu.
		waitFor(20);
		back();
		assertEquals(GameState.MENU, controller.getState());
		tap(input.getMenuButtons().get(0));
		back();
		assertEquals(GameState.MENU, controller.getState());
		back();
		// Idling the main looper runs queued work first, so isFinishing is true even if the finish
		// was posted rather than called at once.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void mainMenuColumnIsCentred() {
		List<MenuButton> buttons = input.getMenuButtons();
		MenuButton last = buttons.get(buttons.size() - 1);
		float top = (Float) read(buttons.get(0), "y");
		float bottom = (Float) read(last, "y") + (Float) read(last, "height");
		// The midpoint of the column's top and bottom edges must lie within one unit of half the
		// logical height. On a 1080x1920 device that height is (int)(500*1920/1080) = 888, so the
		// midpoint must be 444 ± 1.
		assertEquals(controller.getHeight() / 2f, (top + bottom) / 2, 1);
	}
}
