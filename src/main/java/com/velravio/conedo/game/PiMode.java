/*
 * Runs the pi round: the player types the characters of a stored digit string one by one, and
 * score is both the count typed and the index of the next expected character. A correct digit
 * advances score and may unlock an achievement; typing the whole string wins, and a wrong digit
 * ends the round with a game over. refreshDisplay shows a sliding window of the recent digits and,
 * once over, the digits that should have come next.
 */
package com.velravio.conedo.game;

import com.velravio.conedo.ConedoGame;
import com.velravio.conedo.GameLayout;
import com.velravio.conedo.data.AppData;

import com.badlogic.gdx.graphics.Color;

public class PiMode extends GameMode {

    private String digits;
    private int length;
    /**
     * Maximum number of typed digits kept on screen.
     */
    private int window;
    /**
     * The last wrong key, shown in the game over text next to the expected digit.
     */
    private int wrongDigit;

    private void checkPiAchievements() {
        String achievement = "";
        // Exact comparisons mean each unlock is requested once, at the moment that count is
        // reached.
        if (score == 8)
            achievement = "achievement_single_precision";
        else if (score == 16)
            achievement = "achievement_double_precision";
        else if (score == 24)
            achievement = "achievement_tripple_precision";
        else if (score == 32)
            achievement = "achievement_quadruple_precision";
        else if (score == 50)
            achievement = "achievement_50_dp";
        else if (score == 100)
            achievement = "achievement_100_dp";

        if (!achievement.isEmpty()) {
            ConedoGame.unlockAchievement(achievement);
        }
    }

    public PiMode(GameController controller) {
        super(controller);
        wrongDigit = 0;
        window = 9;
        digits = AppData.piDigits;
        length = digits.length();
    }

    @Override
    public void onDigit(int digit) {
        if (over) {
            return;
        }

        // The key is compared as a character with the stored digit at position score; score stays
        // below length here because reaching it ends the round.
        if (digits.charAt(score) == String.valueOf(digit).charAt(0)) {
            score += 1;
            checkPiAchievements();
            // Typing every stored digit ends in a win instead of a game over. The mode counts as
            // over, so the timer runs down and the win screen takes a tap, but shows no game over.
            if (score >= length) {
                buildWinText();
                controller.win();
                resetTimer();
                over = true;
                gameOverShown = true;
                AppData.addHighscore(score, GameController.ModeKind.PI);
            }
        } else {
            wrongDigit = digit;
            AppData.addHighscore(score, GameController.ModeKind.PI);
            ConedoGame.submitScore(GameController.ModeKind.PI, score);
            buildGameOverText();
            resetTimer();
            over = true;
        }
        refreshDisplay();
    }

    @Override
    public void reset() {
        super.reset();
        score = 0;
        points = 0;
        refreshDisplay();
    }

    @Override
    public void buildGameOverText() {
        // The expected digit is the one at score, which the wrong key did not advance, followed by
        // up to two more, cut short at the end of the string.
        gameOverText = new String[] {
                AppData.bundle.getString("gameover_gameover"),
                AppData.bundle.getString("gameover_pi_inserted") + " " + String.valueOf(wrongDigit) +
                        " " + AppData.bundle.getString("gameover_pi_instead") + " " + digits.charAt(score) +
                        AppData.bundle.getString("gameover_pi_instead2"),
                "",
                AppData.bundle.getString("gameover_pi_inserted_digits") + " " + String.valueOf(score),
                AppData.bundle.getString("gameover_pi_next_digits") + " " + digits.substring(score, Math.min(score + 3, digits.length() )),
                "",
                AppData.bundle.getString("gameover_pi_highscore") + ":",
                (int)AppData.getHighscore(GameController.ModeKind.PI) + " "  + AppData.bundle.getString("gameover_pi_digits"),
                "",
                AppData.bundle.getString("gameover_tap_to_restart")
        };
    }

    public void refreshDisplay() {
        // only the last digits that fit in the window are shown
        int s = Math.max(0, score - window);
        // E.g. score 12 gives s = 3 and e = 9, showing digits 3 to 11; score 4 gives s = 0 and e =
        // 4.
        int e = Math.min(score, window);
        String string = digits.substring(s, s + e);
        // The leading "3." appears only while the whole typed run still fits in the window.
        if (score < window)
            string = "3." + string;

        int l = 0;
        if (!over) {
            // During play a trailing ? marks the next digit to type.
            string = string + " ?";
        } else {
            // After the round ends, the expected digit and up to two more follow a space, and l
            // counts them so as many trailing cells turn red; after a win no digits remain, so
            // none are red.
            int endIndex = Math.min(s + e + 3, digits.length());
            l = endIndex - (s + e);
            string = string + " " + digits.substring(s + e, endIndex);
        }

        cells = new Color[string.length()];
        for (int i = 0; i < cells.length; i++)
            cells[i] = GameLayout.SOFT_WHITE;

        if (over) {
            for (int i = 0; i < l; i += 1)
                cells[cells.length - i - 1] = GameLayout.RED;
        }

        playText = new String[] {
                AppData.bundle.getString("play_pi_insert_pi"),
                string,
                "",
                AppData.bundle.getString("play_pi_current_digit"),
                String.valueOf(score),
        };
    }

    public void buildWinText() {
        winText = new String[] {
                AppData.bundle.getString("win_pi_congratulation"),
                AppData.bundle.getString("win_pi_you_inserted") + " " + length,
                AppData.bundle.getString("win_pi_digits_of_pi"),
                "",
                AppData.bundle.getString("win_pi_more_not_possible1"),
                AppData.bundle.getString("win_pi_more_not_possible2"),
                "",
                AppData.bundle.getString("gameover_tap_to_restart")
        };
    }
}
