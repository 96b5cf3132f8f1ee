// Plain stand-in for AndEngine's org.andengine.entity.sprite.AnimationData: which tiles an AnimatedSprite
// shows, for how many milliseconds each, and how often the run repeats.
package org.andengine.entity.sprite;

public class AnimationData {
	/** Repeat forever. */
	public static final int LOOP_CONTINUOUS = -1;

	private final long[] mFrameDurations;
	private final int[] mFrames;
	private final int mLoopCount;

	/** Tiles pFirstTileIndex..pLastTileIndex, one duration (ms) each. */
	public AnimationData(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		this(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUS : 0);
	}

	/** pLoopCount repeats after the first run; LOOP_CONTINUOUS repeats forever. */
	public AnimationData(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount) {
		final int frameCount = pLastTileIndex - pFirstTileIndex + 1;
		if (pFrameDurations.length != frameCount) {
			throw new IllegalArgumentException("pFrameDurations must have length " + frameCount + " but has " + pFrameDurations.length);
		}
		this.mFrameDurations = pFrameDurations.clone();
		this.mFrames = new int[frameCount];
		for (int i = 0; i < frameCount; i++) {
			this.mFrames[i] = pFirstTileIndex + i;
		}
		this.mLoopCount = pLoopCount;
	}

	public long[] getFrameDurations() {
		return this.mFrameDurations;
	}

	public int[] getFrames() {
		return this.mFrames;
	}

	public int getFrameCount() {
		return this.mFrames.length;
	}

	public int getLoopCount() {
		return this.mLoopCount;
	}

	/** Milliseconds of one run. */
	public long getAnimationDuration() {
		long duration = 0;
		for (final long frameDuration : this.mFrameDurations) {
			duration += frameDuration;
		}
		return duration;
	}
}
