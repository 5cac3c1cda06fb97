/*
 * Runs the arcade round: a random digit sequence is shown for a limited time, then hidden, and the
 * player must type it back from memory. generateSequence builds each sequence and its time budget,
 * update counts that budget down until the first digit is typed, and onDigit either advances
 * through the sequence or ends the game. Points for a finished sequence grow with the time still
 * left, and refreshDisplay rebuilds the text and cell colors after each change. reset must run
 * before the first digit, because the constructor leaves the sequence empty.
 */
package com.velravio.conedo.game;

import com.velravio.conedo.ConedoGame;
import com.velravio.conedo.GameLayout;
import com.velravio.conedo.data.AppData;

import com.badlogic.gdx.graphics.Color;

public class ArcadeMode extends GameMode {

    /**
     * Seconds of viewing time left for the current sequence; it stops changing once the first
     * digit is typed.
     */
    private float remaining;
    /**
     * Full time budget of the current sequence, so remaining / divisor runs from 1 down to 0.
     */
    private float divisor;

    private static int baseLength = 4;
    private String[] digits;
    private int index;

    /**
     * Each threshold the completed-round count has reached adds one digit, so sequences grow from
     * 4 to at most 10 digits.
     */
    private static int[] thresholds = new int[] {5, 15, 30, 50, 75, 105};

    private void generateSequence() {
        int length = baseLength;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i])
                length += 1;
        }
        digits = new String[length];
        for (int i = 0; i < length; i += 1) {
            digits[i] = String.valueOf(controller.randomInt(10));
        }
        index = 0;
        // The budget is 0.375 seconds per digit, e.g. 4 digits give 1.5 seconds and 10 digits give
        // 3.75 seconds.
        remaining = divisor = length * 0.75f / 2.0f;
    }

    private void checkArcadeAchievements() {
        if (points >= 10)
            ConedoGame.unlockAchievement("achievement_first_ten");
        if (points >= 25)
            ConedoGame.unlockAchievement("achievement_first_twentyfive");
        if (points >= 50)
            ConedoGame.unlockAchievement("achievement_first_fifty");
        if (points >= 100)
            ConedoGame.unlockAchievement("achievement_first_hundred");
        if (points >= 200)
            ConedoGame.unlockAchievement("achievement_first_two_hundred");
    }

    public ArcadeMode(GameController controller) {
        super(controller);
        digits = new String[0];
        // A nonzero divisor keeps getProgress from computing 0 / 0 before the first reset.
        divisor = 2.0f;
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        if(over)
            return;
        // Once typing has begun the viewing time is frozen, which fixes the bonus for this
        // sequence.
        if (index > 0) {
            return;
        }

        remaining -= delta;
        if (remaining < 0) {
            remaining = 0;
            // The digits get hidden here, because refreshDisplay shows them only while remaining
            // is above zero.
            refreshDisplay();
        }
    }

    @Override
    public void onDigit(int digit) {
        if (over) {
            return;
        }

        if (digits[index].equals(String.valueOf(digit))) {
            index += 1;
            if (index == digits.length) {
                // Each sequence is worth 1 point plus the fraction of time left when typing began,
                // e.g. starting with half the time left gives 1.5.
                points += remaining / divisor + 1;
                checkArcadeAchievements();
                // The new sequence sets index back to zero, so digits[index] stays in range on the
                // next call; its length comes from the score before the increment below.
                generateSequence();
                score += 1;
            }
        }
        else {
            AppData.addHighscore(points, GameController.ModeKind.ARCADE);
            ConedoGame.submitScore(GameController.ModeKind.ARCADE, points);
            buildGameOverText();
            resetTimer();
            over = true;
        }

        refreshDisplay();
    }

    @Override
    public void reset() {
        super.reset();
        index = 0;
        score = 0;
        points = 0f;
        generateSequence();
        refreshDisplay();
    }

    @Override
    public void buildGameOverText() {
        String arcadeNumber = "";
        for (int i = 0; i < digits.length; i += 1)
            arcadeNumber += digits[i];
        String scoreString = GameLayout.scoreFormat.format(points);
        gameOverText = new String[] {
                AppData.bundle.getString("gameover_gameover"),
                AppData.bundle.getString("gameover_arcade_number_was"),
                arcadeNumber,
                "",
                AppData.bundle.getString("gameover_arcade_score") + " " + scoreString,
                "",
                AppData.bundle.getString("gameover_highscore") + ": " + GameLayout.scoreFormat.format(AppData.getHighscore(GameController.ModeKind.ARCADE)),
                "",
                AppData.bundle.getString("gameover_tap_to_restart")
        };
    }

    public float getProgress() {
        return remaining / divisor;
    }

    public void refreshDisplay() {
        String s = "";
        for (int i = 0; i < digits.length; i += 1) {
            // the number is shown until the time runs out, then only the digits already typed
            if ((index == 0 && remaining > 0) || (index > 0 && i < index) || over) {
                s += digits[i];
            } else {
                s += "?";
            }
        }

        cells = new Color[s.length()];
        for (int i = 0; i < cells.length; i++)
            cells[i] = GameLayout.SOFT_WHITE;

        // The wrongly typed digit and every digit after it are marked red.
        if (over) {
            for (int i = index; i < s.length(); i += 1)
                cells[i] = GameLayout.RED;
        }

        String scoreString = GameLayout.scoreFormat.format(points);
        playText = new String[] {
                AppData.bundle.getString("play_arcade_next_number"),
                s,
                "",
                "",
                AppData.bundle.getString("play_score") + ": " + scoreString,
        };
    }
}
