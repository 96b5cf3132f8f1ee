// Plain stand-in for AndEngine's org.andengine.util.modifier.ease.EaseLinear (no easing).
package org.andengine.util.modifier.ease;

public class EaseLinear implements IEaseFunction {
	private static EaseLinear INSTANCE;

	private EaseLinear() {
	}

	public static EaseLinear getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseLinear();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// A zero duration gives 1 here, whereas AndEngine divides by it without this check.
		final float p = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
		return p;
	}
}
