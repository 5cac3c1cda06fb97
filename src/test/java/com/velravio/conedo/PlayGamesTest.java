/*
 * Drives sign-in and the Play Games services through the app. The sign-in screen is answered with
 * result intents, and the test reads back what the achievement and leaderboard screens carry. It
 * checks the first-start prompt, the settings switch, failed sign-in, score submission after a
 * game over, achievement unlocks, and service calls made before a silent sign-in has run.
 */
package com.velravio.conedo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.velravio.conedo.data.AppData;
import com.velravio.conedo.game.GameController.ModeKind;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class PlayGamesTest extends AppTest {

	/** The screen the app opened last. */
	private Intent opened() {
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	/** Answers the sign-in screen that the app opened last; a null name cancels it. */
	private void answerSignIn(String name) {
		// A null name answers RESULT_CANCELED with no data, which getSignedInAccountFromIntent
		// turns into a failed task. A name answers RESULT_OK with the account in EXTRA_ACCOUNT,
		// which signs that account in.
		Intent request = opened();
		assertEquals(GoogleSignIn.ACTION_SIGN_IN, request.getAction());
		Intent result = name == null ? null : new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, name);
		shadowOf(activity).receiveResult(request, name == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
	}

	@Test
	public void firstStartAsksOnceAndYesStartsSignIn() {
		// No tap comes before this check: the prompt is already up from MenuScreen.show, which
		// calls ConedoGame.askSignIn on the first start.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sign in to Google Play Games for online leaderboards and achievements?",
				shadowOf(prompt).getMessage());
		assertEquals("Yes", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The Yes click's work is queued on the main looper, so idling it starts the sign-in
		// screen before answerSignIn reads that screen.
		shadowOf(Looper.getMainLooper()).idle();
		answerSignIn("Ada");
		assertTrue(AppData.isAskedForPlay());
		startApp();
		// After the restart, the latest dialog is still the first prompt, so no second prompt was
		// shown once isAskedForPlay became true.
		assertEquals(prompt, ShadowDialog.getLatestDialog());
	}

	@Test
	public void signInFollowsTheSignInScreenAndTheSettingsSwitch() {
		tap(input.getMenuButtons().get(4));
		// Settings button 3 is the Play Games switch, whose caption depends on isUserSignedIn.
		tap(input.getSettingsButtons().get(3));
		answerSignIn(null);
		// A cancelled sign-in shows an error dialog and leaves the switch in its signed-out state.
		assertEquals("Could not sign in", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(frameTexts().contains("Signed out - tap to sign in"));
		tap(input.getSettingsButtons().get(3));
		answerSignIn("Ada");
		assertTrue(frameTexts().contains("Signed in - tap to sign out"));
		// The sign-in outlives startApp, so the new menu already writes the signed-in line.
		startApp();
		assertTrue(frameTexts().contains("Signed in to Google Play Games"));
		tap(input.getMenuButtons().get(3));
		// When signed in, menu button 3 goes straight to the achievements screen.
		assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, opened().getAction());
		tap(input.getMenuButtons().get(4));
		tap(input.getSettingsButtons().get(3));
		assertFalse(ConedoGame.isUserSignedIn());
	}

	@Test
	public void gameOverSubmitsToTheModesLeaderboardThatTheHighscoreScreenOpens() {
		tap(input.getMenuButtons().get(2));
		tap(input.getModeButtons().get(1));
		// The player is still signed out here, so the leaderboard button first opens the sign-in
		// screen that the next line answers.
		tap(input.getLeaderboardButton());
		answerSignIn("Ada");
		back();
		// Two backs return from the arcade highscores to the menu.
		back();
		play(1);
		String number = controller.getPlayText()[1];
		type(number);
		// This types a digit one above the first digit of the new number, modulo 10, so it is
		// always wrong: a 7 gives 8, and a 9 gives 0.
		type(String.valueOf((controller.getPlayText()[1].charAt(0) - '0' + 1) % 10));
		// After 800 ms the game reaches GAMEOVER, as PlayTest shows, and the score is submitted
		// before the menu is reached.
		waitFor(800);
		back();
		tap(input.getMenuButtons().get(2));
		tap(input.getModeButtons().get(1));
		tap(input.getLeaderboardButton());
		Intent leaderboard = opened();
		assertEquals(activity.getString(R.string.leaderboard_arcade), leaderboard.getStringExtra(LeaderboardsClient.EXTRA_ID));
		// The arcade leaderboard received exactly one score from this game, 20.
		assertArrayEquals(new long[] {20}, leaderboard.getLongArrayExtra(LeaderboardsClient.EXTRA_SCORES));
	}

	@Test
	public void reachedThresholdsUnlockAchievementsThatTheMenuShows() {
		tap(input.getMenuButtons().get(3));
		answerSignIn("Ada");
		play(0);
		for (int i = 0; i < 5; i++)
			type(controller.getPlayText()[1].substring(0, 1));
		back();
		waitFor(20);
		back();
		tap(input.getMenuButtons().get(3));
		Intent achievements = opened();
		assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, achievements.getAction());
		assertTrue(achievements.getStringArrayListExtra(AchievementsClient.EXTRA_UNLOCKED)
				.contains(activity.getString(R.string.achievement_not_so_easy)));
	}

	@Test
	public void servicesWorkWithACachedAccountBeforeSilentSignInCompletes() {
		tap(input.getMenuButtons().get(3));
		answerSignIn("Ada");
		// Created but not resumed: its silent sign-in has not run, as while it is pending after a resume
		activity = Robolectric.buildActivity(AndroidLauncher.class).create().get();
		// These calls go to the launcher directly, so they can only work from the account kept by
		// the earlier sign-in.
		activity.submitScore(ModeKind.PI, 7);
		activity.unlockAchievement("achievement_not_so_easy");
		activity.showLeaderboard(ModeKind.PI);
		assertArrayEquals(new long[] {7}, opened().getLongArrayExtra(LeaderboardsClient.EXTRA_SCORES));
		activity.showAchievements();
		assertTrue(opened().getStringArrayListExtra(AchievementsClient.EXTRA_UNLOCKED)
				.contains(activity.getString(R.string.achievement_not_so_easy)));
	}
}
