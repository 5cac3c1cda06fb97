// Stand-in for Play Games' GamesClient (not served here): keeps the view its pop-ups would use.
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {
	private View popupView;

	public void setViewForPopups(View view) {
		// Only kept; no pop-up shows.
		popupView = view;
	}
}
