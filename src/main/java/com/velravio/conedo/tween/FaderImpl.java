package com.velravio.conedo.tween;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Lets the tween engine read and write a Fader's alpha, its only value.
 */
public class FaderImpl implements TweenAccessor<Fader> {

	@Override
	public int getValues(Fader target, int tweenType, float[] returnValues) {
		returnValues[0] = target.getAlpha();
		// One value, whatever the tween type, so every tween on a Fader drives its alpha.
		return 1;
	}

	@Override
	public void setValues(Fader target, int tweenType, float[] newValues) {
		target.setAlpha(newValues[0]);
	}
}
