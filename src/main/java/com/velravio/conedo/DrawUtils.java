package com.velravio.conedo;

import com.velravio.conedo.data.AppData;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.f;
import com.badlogic.gdx.graphics.glutils.o;

public class DrawUtils {
	/**
	 * Sets the font scale, with y flipped, and measures a reference string. The negated height of
	 * that measurement is used by GameLayout as a base unit for each scale.
	 */
	public static final float measureTextOffset(b_2 batch, float scale) {
		batch.c().a(scale, -scale);
		AppData.batch.a(batch,"ABCDUS");
		return -AppData.batch.c_4;
	}

	public static final void drawRoundedRect(o renderer, float x, float y, float width, float height, float radius) {
		// The radius is capped at half the smaller side, so a 40x20 rectangle with radius 15 uses
		// 10 and the shape never turns inside out.
		float radius2 = Math.min(radius,Math.min(width/2,height/2));

		// two overlapping rectangles forming a cross
		renderer.a(x, y + radius2, width, height - 2*radius2);
		renderer.a(x + radius2, y, width- 2*radius2, height);

		// four corner circles
		renderer.a(x + radius2, y + radius2, radius2);

		renderer.a(x + radius2, y + height - radius2, radius2);
		renderer.a(x + width - radius2, y + radius2, radius2);
		renderer.a(x + width - radius2, y + height - radius2, radius2);
	}

	public static final void drawCenteredText(String s, float outY, float w,
	                                          b_2 batch, f font) {
		AppData.batch.a(batch, s);
		batch.a(font, s, w / 2 - AppData.batch.b / 2, outY);
	}
}
