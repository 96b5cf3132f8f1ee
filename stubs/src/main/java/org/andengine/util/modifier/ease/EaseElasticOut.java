// Plain stand-in for AndEngine's org.andengine.util.modifier.ease.EaseElasticOut (springs past 1 and settles).
package org.andengine.util.modifier.ease;

public class EaseElasticOut implements IEaseFunction {
	private static EaseElasticOut INSTANCE;

	private EaseElasticOut() {
	}

	public static EaseElasticOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseElasticOut();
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
		final double period = 0.3;
		final double s = period / 4;
		return (float) (Math.pow(2, -10 * p) * Math.sin((p - s) * 2 * Math.PI / period) + 1);
	}
}
