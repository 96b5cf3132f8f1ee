// Plain stand-in for AndEngine's org.andengine.engine.FixedStepEngine: the time given to onUpdate is
// accumulated and run in steps of exactly 1 / stepsPerSecond seconds.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class FixedStepEngine extends Engine {
	private final long mStepLength;
	private long mSecondsElapsedAccumulator;

	public FixedStepEngine(final EngineOptions pEngineOptions, final int pStepsPerSecond) {
		super(pEngineOptions);
		this.mStepLength = 1000000000L / pStepsPerSecond;
	}

	@Override
	public void onUpdate(final long pNanosecondsElapsed) {
		if (!this.isRunning()) {
			return;
		}
		this.mSecondsElapsedAccumulator += pNanosecondsElapsed;
		while (this.mSecondsElapsedAccumulator >= this.mStepLength) {
			super.onUpdate(this.mStepLength);
			this.mSecondsElapsedAccumulator -= this.mStepLength;
		}
	}
}
