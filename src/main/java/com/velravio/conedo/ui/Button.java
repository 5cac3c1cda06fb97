package com.velravio.conedo.ui;

import com.velravio.conedo.game.GameController;

import com.badlogic.gdx.graphics.Color;

/**
 * A key of the digit keypad: its caption is its digit, and a click hands the digit to the
 * controller.
 */
public class Button extends MenuButton {
	private int digit;

	public Button(final GameController controller, final int digit, float x, float y, float width,
			float height, float radius) {
		super(x, y, width, height, radius);
		this.digit = digit;
		setOnClick(new Runnable() {
			@Override
			public void run () {
				// Hands over the key's digit, 0 to 9, not its place on the keypad, where 0 sits
				// last.
				controller.onInput(digit);
			}
		});
	}

	public void setColor(Color color) {
		// Replaces the resting colour only; a pressed key still draws in the pressed colour.
		this.color = color;
	}

	public void setScale(float scale) {
		setTextScale(scale);
	}

	@Override
	protected String getText() {
		return String.valueOf(digit);
	}
}
