package com.velravio.conedo.data;

import com.velravio.conedo.game.GameController;

/**
 * The Play Games operations of the platform: sign-in, leaderboards and achievements.
 */
public interface GameServices {
	void showLeaderboard(GameController.ModeKind modeKind);

	/**
	 * A float, since arcade points carry a decimal, as 213.5 in PlayTest does.
	 */
	void submitScore(GameController.ModeKind modeKind, float score);

	void unlockAchievement(String achievement);

	void signOut();

	void startSignIn();

	boolean isSignedIn();

	void showAchievements();

}
