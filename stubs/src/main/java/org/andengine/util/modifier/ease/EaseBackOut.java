// Plain stand-in for AndEngine's org.andengine.util.modifier.ease.EaseBackOut (overshoots 1 before settling).
package org.andengine.util.modifier.ease;

public class EaseBackOut implements IEaseFunction {
	private static EaseBackOut INSTANCE;

	private EaseBackOut() {
	}

	public static EaseBackOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseBackOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// A zero duration gives 1 here, whereas AndEngine divides by it without this check.
		final float p = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
		final float s = 1.70158f;
		final float q = p - 1;
		return q * q * ((s + 1) * q + s) + 1;
	}
}
