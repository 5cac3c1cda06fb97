package com.velravio.conedo.ui;

import com.velravio.conedo.DrawUtils;
import com.velravio.conedo.GameLayout;
import com.velravio.conedo.data.AppData;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * A rounded rectangle in logical coordinates with a centred caption. A touch down inside arms it;
 * the click fires on a touch up inside while armed.
 */
public class MenuButton {
	private static final Color BUTTON_COLOR = new Color(0.16f, 0.27f, 0.45f, 1);
	private static final Color PRESSED_COLOR = new Color(0.35f, 0.55f, 0.85f, 1);

	protected Color color = BUTTON_COLOR;
	private float x, y, width, height, radius;
	private float textScale = GameLayout.mediumScale;
	private boolean pressed;
	private Runnable onClick;

	public MenuButton(float x, float y, float width, float height, float radius) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.radius = radius;
	}

	public void setOnClick(Runnable onClick) {
		this.onClick = onClick;
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public void setTextScale(float textScale) {
		this.textScale = textScale;
	}

	protected String getText() {
		// Base buttons draw no caption; subclasses give the text.
		return "";
	}

	private boolean contains(float px, float py) {
		// Edges count as inside, so a touch on the border arms and clicks.
		return px >= x && px <= x + width && py >= y && py <= y + height;
	}

	public void touchDown(float px, float py) {
		// A touch down outside leaves an earlier press armed; only touchUp disarms.
		if (contains(px, py))
			pressed = true;
	}

	/**
	 * Disarms the button and returns whether this touch up clicked it.
	 */
	public boolean touchUp(float px, float py) {
		// A press that slides off and lifts outside disarms without a click.
		boolean clicked = pressed && contains(px, py);
		pressed = false;
		// Without a handler, the click is still reported to the caller.
		if (clicked && onClick != null)
			onClick.run();
		return clicked;
	}

	public void draw(ShapeRenderer shapes) {
		// The pressed colour wins over any colour a subclass set.
		shapes.setColor(pressed ? PRESSED_COLOR : color);
		DrawUtils.drawRoundedRect(shapes, x, y, width, height, radius);
	}

	public void draw(SpriteBatch batch) {
		String text = getText();
		// The font and the layout are shared, so every draw sets its own scale and colour first.
		// The negative y scale flips the glyphs.
		AppData.font.getData().setScale(textScale, -textScale);
		AppData.font.setColor(GameLayout.WHITE);
		// A 200-wide button with an 80-wide caption starts the caption 60 in from x.
		AppData.glyphLayout.setText(AppData.font, text);
		// the font is flipped, so the layout's height is negative
		AppData.font.draw(batch, text, x + (width - AppData.glyphLayout.width) / 2,
				y + (height + AppData.glyphLayout.height) / 2);
	}
}
