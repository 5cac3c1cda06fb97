package com.velravio.conedo.tween;

/**
 * The alpha of the full-screen fade, animated by the tween engine through FaderImpl.
 */
public class Fader {
	/**
	 * Stays 0 until a tween writes it through FaderImpl.
	 */
	private float alpha;

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
}
