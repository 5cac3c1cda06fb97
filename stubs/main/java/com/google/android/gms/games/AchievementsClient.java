// Stand-in for Play Games' achievements (not served here): keeps the unlocked ids for this process;
// the achievements screen is an Intent of ACTION_SHOW_ACHIEVEMENTS carrying them.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class AchievementsClient {
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
	public static final String EXTRA_UNLOCKED = "unlocked";

	private static final ArrayList<String> unlocked = new ArrayList<String>();

	public void unlock(String id) {
		if (!unlocked.contains(id))
			unlocked.add(id);
	}

	public Task<Intent> getAchievementsIntent() {
		return Task.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS).putStringArrayListExtra(EXTRA_UNLOCKED,
				new ArrayList<String>(unlocked)));
	}
}
