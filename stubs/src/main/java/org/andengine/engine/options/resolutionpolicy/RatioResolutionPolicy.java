// Plain stand-in for AndEngine's org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy: keeps
// the width:height ratio (nothing is laid out here).
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		this.mRatio = pWidthRatio / pHeightRatio;
	}
}
