package com.velravio.conedo.ui;

import com.velravio.conedo.ConedoGame;
import com.velravio.conedo.data.AppData;

/**
 * The Play Games switch: its caption tells whether the player is signed in.
 */
public class ToggleButton extends MenuButton {

	public ToggleButton(float x, float y, float width, float height, float radius) {
		super(x, y, width, height, radius);
	}

	@Override
	protected String getText() {
		// Asked at every draw, so the caption follows a sign-in or sign-out by the next frame with
		// no call to the button.
		return AppData.bundle.getString(ConedoGame.isUserSignedIn() ? "settings_play_service_on"
				: "settings_play_service_off");
	}
}
