/*
 * Central state holder shared by the screens, the keypad buttons and the three game modes. It owns
 * one instance of each mode and points mode at the selected one, so updates, digit input, cell
 * colors and texts are forwarded to it. GameState records which screen is active; the open methods
 * and setModeKind move between screens, while the active mode calls gameOver or win when a round
 * ends. setScreen must be called before any method that sets a fade color.
 */
package com.velravio.conedo.game;

import com.velravio.conedo.GameLayout;
import com.velravio.conedo.ui.Button;

import com.badlogic.gdx.graphics.Color;
import java.util.ArrayList;
import java.util.Random;

public class GameController {

    public enum ModeKind { CLASSIC, ARCADE, PI }
    public enum GameState { PLAY, PLAY_MODE_SELECTION, WIN, GAMEOVER, MENU, HELP, HELP_SELECTION, HIGHSCORE, HIGHSCORE_SELECTION, SETTINGS }

    /**
     * Digit keys 1 to 9; the 0 key is added separately below them.
     */
    private int buttonCount = 9;
    private int screenHeight;

    private GameState state;
    private ModeKind modeKind;
    private GameMode mode;

    /**
     * Ten buttons after layout: nine in grid order, then the wide 0 key.
     */
    private ArrayList<Button> buttons;
    private Random random;

    private ClassicMode classicMode;
    private PiMode piMode;
    private ArcadeMode arcadeMode;

    private ScreenRenderer screen;

    public GameController(int height) {
        this.screenHeight = height;
        classicMode = new ClassicMode(this);
        piMode = new PiMode(this);
        arcadeMode = new ArcadeMode(this);
        buttons = new ArrayList<Button>();
        random = new Random();
        init();
    }

    /**
     * Buttons are square, one row high. The grid is anchored to the bottom edge with the layout
     * offsets, so the keypad sits 3.5 button heights plus four gaps above that edge.
     */
    private void layoutButtons() {
        float buttonWidth = GameLayout.keySize;
        float buttonHeight = GameLayout.keySize;
        float spacing = GameLayout.keyGap;
        float startX = GameLayout.keypadLeft;
        float startY = screenHeight - GameLayout.screenOffsetY - (3.5f * buttonHeight) - (4 * spacing) - GameLayout.cornerRadius;

        // 3x3 grid for the digits 1-9, followed by a wide button for 0 below the last row
        float lastY = 0f;
        for (int i = 0; i < buttonCount; i += 1) {
            int col = i % 3;
            int row = i / 3;
            float x = startX + col * (buttonWidth + spacing);
            // Rows advance from startY, so row 0 sits one gap past it; e.g. i = 4 is column 1, row
            // 1, the 5 key in the middle of the grid.
            float y = startY + spacing + row * (buttonHeight + spacing);
            lastY = y;
            Button button = new Button(this, i + 1, x, y, buttonWidth, buttonHeight, GameLayout.keyRadius);
            button.setColor(GameLayout.BLACK);
            buttons.add(button);
        }
        float y = lastY + spacing + buttonHeight;
        // The 0 key spans three keys plus the two gaps between them, at half a key's height.
        Button zeroButton = new Button(this, 0, startX, y, buttonWidth * 3 + spacing * 2, buttonHeight / 2f, GameLayout.keyRadius);
        zeroButton.setColor(GameLayout.BLACK);
        zeroButton.setScale(GameLayout.mediumScale * 0.75f);
        buttons.add(zeroButton);
    }

    private void init() {
        layoutButtons();
        state = GameState.MENU;
        modeKind = ModeKind.CLASSIC;
        mode = classicMode;
    }

    /**
     * Returns 0 to max - 1 from one Random shared by all modes.
     */
    public int randomInt(int max) {
        return random.nextInt(max);
    }

    public void update(float delta) {
        mode.update(delta);
    }

    public void setScreen(ScreenRenderer screenRenderer) {
        this.screen = screenRenderer;
    }

    public void setModeKind(ModeKind kind) {
        this.modeKind = kind;
        // A kind without a match leaves the previous mode in place.
        if (this.modeKind == ModeKind.CLASSIC)
            this.mode = classicMode;
        else if (this.modeKind == ModeKind.PI)
            this.mode = piMode;
        else if (this.modeKind == ModeKind.ARCADE)
            this.mode = arcadeMode;

        screen.setFadeColor(0, 0, 0, 0.3f);
        // Choosing a play mode starts a round, while the highscore and help selections move to
        // their screens for that kind; in other states only the mode changes.
        if (state == GameState.PLAY_MODE_SELECTION)
            start();
        else if(state == GameState.HIGHSCORE_SELECTION)
            state = GameState.HIGHSCORE;
        else if(state == GameState.HELP_SELECTION)
            state = GameState.HELP;
    }

    public boolean isReady() {
        return mode.isTimeUp();
    }

    public ArrayList<Button> getButtons() {
        return buttons;
    }

    public void onInput(int num) {
        // On the game over and win screens any key restarts; in every other state the digit goes
        // to the active mode.
        if (state == GameState.GAMEOVER || state == GameState.WIN) {
            start();
        } else
            mode.onDigit(num);
    }

    public Color[] getCells() {
        return mode.getCells();
    }

    public GameState getState() {
        return state;
    }

    public float getProgress() {
        // Always the arcade mode's time fraction, whichever mode is active.
        return arcadeMode.getProgress();
    }

    public int getHeight() {
        return screenHeight;
    }

    public ModeKind getModeKind() {
        return modeKind;
    }

    public String[] getPlayText() {
        return mode.getPlayText();
    }

    public String[] getGameOverText() {
        return mode.getGameOverText();
    }

    public String[] getWinText() {
        return mode.getWinText();
    }

    public boolean isPaused() {
        return mode.over;
    }

    public void start() {
        // A round that just ended keeps its end timer running for a moment, and restarts are
        // ignored until it has run down.
        if(!mode.isTimeUp())
            return;
        mode.reset();
        state = GameState.PLAY;
    }

    public void end() {
        // See GameMode.end for when gameOver follows.
        mode.end();
    }

    public void gameOver() {
        screen.setFadeColor(0,0, 0, 0.3f);
        state = GameState.GAMEOVER;
    }

    public void win() {
        screen.setFadeColor(0,0,0,0.3f);
        state = GameState.WIN;
    }

    public void openHelpSelection() {
        screen.setFadeColor(0, 0, 0, 0.3f);
        state = GameState.HELP_SELECTION;
    }

    public void openHighscoreSelection() {
        screen.setFadeColor(0, 0, 0, 0.3f);
        state = GameState.HIGHSCORE_SELECTION;
    }

    public void openMenu() {
        screen.setFadeColor(0, 0, 0, 0.3f);
        state = GameState.MENU;
    }

    public void openPlayModeSelection() {
        screen.setFadeColor(0, 0, 0, 0.3f);
        state = GameState.PLAY_MODE_SELECTION;
    }

    public void openSettings() {
        screen.setFadeColor(0, 0, 0, 0.3f);
        state = GameState.SETTINGS;
    }
}
