// Plain stand-in for AndEngine's org.andengine.util.modifier.ease.EaseExponentialOut (exponential deceleration).
package org.andengine.util.modifier.ease;

public class EaseExponentialOut implements IEaseFunction {
	private static EaseExponentialOut INSTANCE;

	private EaseExponentialOut() {
	}

	public static EaseExponentialOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseExponentialOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// A zero duration gives 1 here, whereas AndEngine divides by it without this check.
		final float p = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
		return p >= 1 ? 1 : (float) (1 - Math.pow(2, -10 * p));
	}
}
