// Stand-in for Play Games' leaderboards (not served here): keeps the submitted scores per
// leaderboard id for this process; the leaderboard screen is an Intent of ACTION_SHOW_LEADERBOARD
// carrying the id and its scores.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String EXTRA_ID = "leaderboard_id";
	public static final String EXTRA_SCORES = "scores";

	private static final Map<String, ArrayList<Long>> scores = new HashMap<String, ArrayList<Long>>();

	public void submitScore(String id, long score) {
		if (!scores.containsKey(id))
			scores.put(id, new ArrayList<Long>());
		// Every score is kept, where a real leaderboard keeps each player's best.
		scores.get(id).add(score);
	}

	public Task<Intent> getLeaderboardIntent(String id) {
		ArrayList<Long> submitted = scores.containsKey(id) ? scores.get(id) : new ArrayList<Long>();
		long[] values = new long[submitted.size()];
		for (int i = 0; i < values.length; i++)
			values[i] = submitted.get(i);
		return Task.forResult(new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_ID, id)
				.putExtra(EXTRA_SCORES, values));
	}
}
