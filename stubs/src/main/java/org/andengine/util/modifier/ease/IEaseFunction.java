// Plain stand-in for AndEngine's org.andengine.util.modifier.ease.IEaseFunction.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	public static final IEaseFunction DEFAULT = EaseLinear.getInstance();

	/** Maps elapsed / duration (0..1) to the eased progress. */
	public float getPercentage(final float pSecondsElapsed, final float pDuration);
}
