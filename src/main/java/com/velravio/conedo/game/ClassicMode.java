/*
 * Runs the classic round: the player always types the front digit of a queue of five random
 * digits, and each correct digit is removed while a new random one is appended at the back. As the
 * score passes fixed levels, the front digits are hidden as question marks, so the player must
 * remember digits seen earlier. A wrong digit records and submits the score, builds the game over
 * text and starts the end timer inherited from GameMode.
 */
package com.velravio.conedo.game;

import com.velravio.conedo.ConedoGame;
import com.velravio.conedo.GameLayout;
import com.velravio.conedo.data.AppData;

import com.badlogic.gdx.graphics.Color;
import java.util.ArrayList;

public class ClassicMode extends GameMode {

    private int sequenceLength;
    /**
     * Queue of upcoming digits; its size stays at sequenceLength because every removal is paired
     * with an append.
     */
    private ArrayList<Integer> sequence;
    private int level;
    /**
     * All correctly typed digits in order, kept to spot the run 007 anywhere in the history.
     */
    private String typed;

    /**
     * The level is the number of these scores reached, from 0 to 4, and equals how many front
     * digits are hidden.
     */
    private static int[] achievementLevels = new int[] {5, 15, 50, 100};

    public ClassicMode(GameController controller) {
        super(controller);
        sequenceLength = 5;
        sequence = new ArrayList<Integer>();
    }

    private void checkScoreAchievements() {
        // Exact comparisons request each unlock once per game, since the score rises by one per
        // correct digit.
        if (score == 5)
            ConedoGame.unlockAchievement("achievement_not_so_easy");
        else if (score == 15)
            ConedoGame.unlockAchievement("achievement_two_are_better_than_one");
        else if (score == 50)
            ConedoGame.unlockAchievement("achievement_what");
        else if (score == 100)
            ConedoGame.unlockAchievement("achievement_i_am_number_four");

        if (typed.indexOf("007") != -1)
            ConedoGame.unlockAchievement("achievement_james_bond");
    }

    @Override
    public void onDigit(int digit) {
        if (over) {
            return;
        }

        if (sequence.get(0).equals(digit)) {
            sequence.remove(0);
            sequence.add(controller.randomInt(10));
            score += 1;
            typed = typed + digit;
            checkScoreAchievements();
            // E.g. a score of 15 reaches the first two entries, so level becomes 2 and two digits
            // are hidden.
            for (int i = 0; i < achievementLevels.length; i += 1) {
                if (score >= achievementLevels[i])
                    level = i + 1;
            }

        } else {
            over = true;
            AppData.addHighscore(score, GameController.ModeKind.CLASSIC);
            ConedoGame.submitScore(GameController.ModeKind.CLASSIC, score);
            buildGameOverText();
            resetTimer();
        }

        refreshDisplay();
    }

    @Override
    public void reset() {
        super.reset();
        sequence.clear();
        for (int i = 0; i < sequenceLength; i += 1)
            sequence.add(controller.randomInt(10));
        score = 0;
        points = 0;
        level = 0;
        typed = "";
        refreshDisplay();
    }

    @Override
    public void buildGameOverText() {
        int highScore = (int)AppData.getHighscore(GameController.ModeKind.CLASSIC);
        gameOverText = new String[] {
                AppData.bundle.getString("gameover_gameover"),
                AppData.bundle.getString("gameover_reached_points") + ": " + score,
                AppData.bundle.getString("gameover_highscore") + ": " + highScore,
                AppData.bundle.getString("gameover_tap_to_restart")
        };
    }

    public void refreshDisplay() {
        String s = "";
        for (int i = 0; i < sequence.size(); i += 1) {
            if (over || i >= level)
                s += sequence.get(i);
            else
                s += "?";
            if (i < sequence.size() - 1)
                s += "    ";
        }

        cells = new Color[s.length()];
        for (int i = 0; i < cells.length; i++)
            cells[i] = GameLayout.SOFT_WHITE;

        if (over) {
            // each digit is followed by four spaces, so digits sit 5 cells apart
            int j = 0;
            // At least the first digit is marked red even when none were hidden; otherwise each
            // hidden digit is marked.
            for (int i = 0; i < Math.max(1, level); i += 1) {
                cells[j] = GameLayout.RED;
                j += 5;
            }
        }

        playText = new String[] {
                AppData.bundle.getString("play_next_numbers"),
                s,
                "",
                AppData.bundle.getString("play_score") + ": " + score,
        };
    }
}
