// Plain stand-in for AndEngine's org.andengine.util.modifier.ease.EaseElasticInOut (springs at both ends).
package org.andengine.util.modifier.ease;

public class EaseElasticInOut implements IEaseFunction {
	private static EaseElasticInOut INSTANCE;

	private EaseElasticInOut() {
	}

	public static EaseElasticInOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseElasticInOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// A zero duration gives 1 here, whereas AndEngine's version gives 0 while nothing has
		// elapsed.
		final float p = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
		if (p <= 0 || p >= 1) {
			return p <= 0 ? 0 : 1;
		}
		final double period = 0.45;
		final double s = period / 4;
		final double t = 2 * p - 1;
		if (t < 0) {
			return (float) (-0.5 * Math.pow(2, 10 * t) * Math.sin((t - s) * 2 * Math.PI / period));
		}
		return (float) (0.5 * Math.pow(2, -10 * t) * Math.sin((t - s) * 2 * Math.PI / period) + 1);
	}
}
