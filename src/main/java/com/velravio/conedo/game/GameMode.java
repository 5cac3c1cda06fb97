/*
 * Base for the game modes, holding shared round state and a short end-of-round timer. Subclasses
 * set over and call resetTimer when a round ends; update then counts down and notifies the
 * controller once, and isTimeUp gates restarts on the same timer.
 */
package com.velravio.conedo.game;

import com.badlogic.gdx.graphics.Color;

public abstract class GameMode {

    protected GameController controller;
    private float timeLimit;
    /**
     * Starts at zero, so isTimeUp is true before the first round and start can run.
     */
    private float timeLeft;
    protected Color[] cells;
    protected String[] playText;
    protected String[] gameOverText;
    protected String[] winText;

    protected boolean over;
    protected boolean gameOverShown;

    protected float points;
    protected int score;

    public GameMode(GameController controller) {
        this.timeLimit = 0.75f;
        this.controller = controller;
        this.playText = new String[0];
        this.gameOverText = new String[0];
        this.winText = new String[0];
    }

    public void update(float delta) {
        if(!over)
            return;

        timeLeft -= delta;
        if(timeLeft < 0) {
            timeLeft = 0;
            // The flag makes gameOver fire once per round, although update keeps running while
            // over.
            if(!gameOverShown) {
                controller.gameOver();
                gameOverShown = true;
            }
        }
    }

    public abstract void onDigit(int digit);

    public abstract void buildGameOverText();

    public boolean isTimeUp() {
        return timeLeft < 0.01f;
    }

    public Color[] getCells() {
        return cells;
    }

    public String[] getGameOverText() {
        return gameOverText;
    }

    public String[] getPlayText() {
        return playText;
    }

    public String[] getWinText() {
        return winText;
    }

    public void reset() {
        over = false;
        gameOverShown = false;
    }

    /**
     * The timer is not restarted here, so with timeLeft already at zero the next update reports
     * the game over at once.
     */
    public void end() {
        buildGameOverText();
        over = true;
    }

    public void resetTimer() {
        timeLeft = timeLimit;
    }
}
