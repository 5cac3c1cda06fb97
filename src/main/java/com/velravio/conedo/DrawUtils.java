/*
 * Drawing helpers that share AppData's glyph layout for text measurement and build rounded
 * rectangles out of rectangles and circles.
 */
package com.velravio.conedo;

import com.velravio.conedo.data.AppData;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class DrawUtils {
	/**
	 * Sets the scale on the shared font, with the y scale negative, and returns the negated height
	 * of a sample of capitals; the scale stays on the font after the call.
	 */
	public static final float measureTextOffset(BitmapFont font, float scale) {
		font.getData().setScale(scale, -scale);
		AppData.glyphLayout.setText(font,"ABCDUS");
		return -AppData.glyphLayout.height;
	}

	public static final void drawRoundedRect(ShapeRenderer renderer, float x, float y, float width, float height, float radius) {
		// The radius is clamped to half the shorter side: a 100 by 40 box with radius 30 uses 20.
		float radius2 = Math.min(radius,Math.min(width/2,height/2));

		// two overlapping rectangles forming a cross
		renderer.rect(x, y + radius2, width, height - 2*radius2);
		renderer.rect(x + radius2, y, width- 2*radius2, height);

		// four corner circles
		renderer.circle(x + radius2, y + radius2, radius2);

		renderer.circle(x + radius2, y + height - radius2, radius2);
		renderer.circle(x + width - radius2, y + radius2, radius2);
		renderer.circle(x + width - radius2, y + height - radius2, radius2);
	}

	public static final void drawCenteredText(String s, float outY, float w,
	                                          BitmapFont font, Batch batch) {
		// Centres within 0..w: the text starts at w/2 minus half its measured width, at the font's
		// current scale.
		AppData.glyphLayout.setText(font, s);
		font.draw(batch, s, w / 2 - AppData.glyphLayout.width / 2, outY);
	}
}
