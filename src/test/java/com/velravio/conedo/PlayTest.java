/*
 * Plays each mode either by keypad taps or by calling controller.onInput directly, then checks
 * states, play and game-over texts, and stored highscores. The direct calls skip frames and time,
 * which lets the longer tests trace how the hidden digits, the number lengths and pi's window
 * change with the score.
 */
package com.velravio.conedo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.velravio.conedo.data.AppData;
import com.velravio.conedo.game.GameController.GameState;
import com.velravio.conedo.game.GameController.ModeKind;

import org.junit.Test;

public class PlayTest extends AppTest {

	private String shown() {
		// In the play text, index 1 holds the digits on display.
		return controller.getPlayText()[1];
	}

	private static String wrong(char digit) {
		// The next digit modulo 10 always differs from the given one: '3' gives "1" plus... more
		// precisely '3' gives "4", and '9' gives "0".
		return String.valueOf((digit - '0' + 1) % 10);
	}

	/** Plays the mode's game by the controller's input, as the keypad does. */
	private void enter(String digits) {
		for (char digit : digits.toCharArray())
			controller.onInput(digit - '0');
	}

	@Test
	public void classicScoresTheFirstDigitAndEndsOnAWrongOne() {
		play(0);
		assertEquals(GameState.PLAY, controller.getState());
		type(shown().substring(0, 1));
		assertEquals("Score: 1", controller.getPlayText()[3]);
		type(wrong(shown().charAt(0)));
		// A wrong digit leaves the state at PLAY until 800 ms have passed; only then does it
		// become GAMEOVER.
		assertEquals(GameState.PLAY, controller.getState());
		waitFor(800);
		assertEquals(GameState.GAMEOVER, controller.getState());
		assertArrayEquals(new String[] {"Game over", "Points: 1", "Highscore: 1", "Tap to play again"},
				controller.getGameOverText());
		// A tap at 250,50, near the top middle of the 500-wide space, starts a new game with score
		// 0.
		tap(250, 50);
		assertEquals(GameState.PLAY, controller.getState());
		assertEquals("Score: 0", controller.getPlayText()[3]);
	}

	@Test
	public void arcadeHidesTheNumberAndEndsWithItsPoints() {
		play(1);
		String number = shown();
		assertEquals(4, number.length());
		waitFor(1600);
		// After 1600 ms the four digits show as '?', yet typing the remembered number still
		// scores.
		assertEquals("????", shown());
		type(number);
		assertEquals("Score: " + decimal(1.0), controller.getPlayText()[4]);
		String next = shown();
		type(wrong(next.charAt(0)));
		waitFor(800);
		assertEquals(GameState.GAMEOVER, controller.getState());
		String[] text = controller.getGameOverText();
		// The game-over text repeats the number that was missed at index 2, with the points at
		// index 4 and the highscore at index 6.
		assertEquals(next, text[2]);
		assertEquals("Your points: " + decimal(1.0), text[4]);
		assertEquals("Highscore: " + decimal(1.0), text[6]);
		// the play screen draws its own text again, coloured by its own cells
		tap(250, 50);
		assertEquals(GameState.PLAY, controller.getState());
	}

	@Test
	public void piEndsWithTheDigitTypedAndTheOneExpected() {
		play(2);
		type("14159");
		assertEquals("3.14159 ?", shown());
		type("3");
		waitFor(800);
		assertEquals(GameState.GAMEOVER, controller.getState());
		String[] text = controller.getGameOverText();
		assertEquals("You typed 3 instead of 2.", text[1]);
		assertEquals("Digits typed: 5", text[3]);
		// The expected 2 comes first in "265", so the next digits are listed starting from the
		// expected one.
		assertEquals("Next digits: 265", text[4]);
		assertEquals("5 digits", text[7]);
	}

	@Test
	public void highscoresKeepTheTenBestInOrderOnceEach() {
		for (int score : new int[] {5, 9, 7, 7, 1, 2, 3, 4, 6, 8, 10, 11})
			AppData.addHighscore(score, ModeKind.CLASSIC);
		AppData.addHighscore(1.0f, ModeKind.ARCADE);
		AppData.addHighscore(1.04f, ModeKind.ARCADE);
		AppData.load();
		// Twelve scores with one 7 given twice come back from storage as the ten best in
		// descending order, 7 kept once, with 1 and the repeated 7 dropped.
		assertArrayEquals(new float[] {11, 10, 9, 8, 7, 6, 5, 4, 3, 2}, AppData.highscores.get("highscore"), 0);
		// 1.04 is not kept beside 1.0: the array holds a single 1, and its nine unused slots read
		// as 0.
		assertArrayEquals(new float[] {1, 0, 0, 0, 0, 0, 0, 0, 0, 0}, AppData.highscores.get("highscoreArcade"), 0);
	}

	@Test
	public void classicHidesOneMoreLeadingDigitAtEachLevel() {
		controller.openPlayModeSelection();
		controller.setModeKind(ModeKind.CLASSIC);
		char[] sequence = new char[5];
		for (int score = 0; score <= 100; score++) {
			String digits = shown().replace(" ", "");
			// For example, score 4 hides 0 digits, 5 and 14 hide 1, 15 hides 2, 99 hides 3, and
			// 100 hides 4.
			int hidden = score < 5 ? 0 : score < 15 ? 1 : score < 50 ? 2 : score < 100 ? 3 : 4;
			// Spaces are removed first, so the index of the last '?' plus one counts the hidden
			// leading digits.
			assertEquals("score " + score, hidden, digits.lastIndexOf('?') + 1);
			for (int i = hidden; i < 5; i++)
				sequence[i] = digits.charAt(i);
			enter(String.valueOf(sequence[0]));
			// The window moves one place left with each input, so digits that were visible in
			// earlier rounds fill the slots that are now hidden.
			System.arraycopy(sequence, 1, sequence, 0, 4);
		}
	}

	@Test
	public void arcadeNumbersGrowAfterTheThresholdsAndPayForSpeed() {
		controller.openPlayModeSelection();
		controller.setModeKind(ModeKind.ARCADE);
		int[] thresholds = {5, 15, 30, 50, 75, 105};
		// The 0.75 s elapse during the first round only, before its number is typed.
		controller.update(0.75f);
		for (int score = 0; score <= 106; score++) {
			int length = 4;
			for (int threshold : thresholds)
				if (threshold < score)
					length++;
			assertEquals("score " + score, length, shown().length());
			enter(shown());
		}
		// half the time left in the first round, all of it in the 106 others
		assertEquals("Score: " + decimal(213.5), controller.getPlayText()[4]);
	}

	@Test
	public void piShowsTheLastNineDigitsAndCanBeWonAndPlayedAgain() {
		controller.openPlayModeSelection();
		controller.setModeKind(ModeKind.PI);
		enter(AppData.piDigits.substring(0, 8));
		assertEquals("3.14159265 ?", shown());
		enter(AppData.piDigits.substring(8, 10));
		// With ten digits typed, only the last nine are shown, and the "3." prefix has gone.
		assertEquals("415926535 ?", shown());
		enter(AppData.piDigits.substring(10));
		assertEquals(GameState.WIN, controller.getState());
		assertEquals("You typed all 1000", controller.getWinText()[1]);
		waitFor(800);
		tap(250, 50);
		assertEquals(GameState.PLAY, controller.getState());
		// The new game starts again from the empty prompt after "3.".
		assertEquals("3. ?", shown());
	}
}
