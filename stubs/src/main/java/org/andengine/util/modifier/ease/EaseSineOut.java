// Plain stand-in for AndEngine's org.andengine.util.modifier.ease.EaseSineOut (quarter sine, decelerating).
package org.andengine.util.modifier.ease;

public class EaseSineOut implements IEaseFunction {
	private static EaseSineOut INSTANCE;

	private EaseSineOut() {
	}

	public static EaseSineOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseSineOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// A zero duration gives 1 here, whereas AndEngine divides by it without this check.
		final float p = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
		return (float) Math.sin(p * Math.PI * 0.5);
	}
}
