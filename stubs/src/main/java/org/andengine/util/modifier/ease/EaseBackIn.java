// Plain stand-in for AndEngine's org.andengine.util.modifier.ease.EaseBackIn (pulls back below 0 before accelerating).
package org.andengine.util.modifier.ease;

public class EaseBackIn implements IEaseFunction {
	private static EaseBackIn INSTANCE;

	private EaseBackIn() {
	}

	public static EaseBackIn getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseBackIn();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// A zero duration gives 1 here, whereas AndEngine divides by it without this check.
		final float p = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
		final float s = 1.70158f;
		return p * p * ((s + 1) * p - s);
	}
}
