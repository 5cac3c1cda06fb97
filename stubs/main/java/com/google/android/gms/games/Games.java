// Stand-in for Google Play Games (not served here): hands out the clients for a signed-in account.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Games {

	public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) {
		return new GamesClient();
	}

	public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
		return new AchievementsClient();
	}

	public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
		return new LeaderboardsClient();
	}

	/**
	 * Returns nothing here, whereas Google's Games.getEventsClient returns an EventsClient.
	 */
	public static void getEventsClient(Activity activity, GoogleSignInAccount account) {
	}

	public static PlayersClient getPlayersClient(Activity activity, GoogleSignInAccount account) {
		return new PlayersClient(account);
	}
}
