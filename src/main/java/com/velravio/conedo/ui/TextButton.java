package com.velravio.conedo.ui;

import com.velravio.conedo.data.AppData;

/**
 * A button whose caption is read from the current bundle when drawn, so it follows the language.
 */
public class TextButton extends MenuButton {
	private String key;

	public TextButton(float x, float y, float width, float height, float radius, String key) {
		super(x, y, width, height, radius);
		this.key = key;
	}

	@Override
	protected String getText() {
		// Looked up at every draw, so a language switch shows on the next frame without rebuilding
		// the button.
		return AppData.bundle.getString(key);
	}
}
