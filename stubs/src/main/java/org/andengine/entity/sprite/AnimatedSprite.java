// Plain stand-in for AndEngine's org.andengine.entity.sprite.AnimatedSprite: a tiled sprite whose tile index
// is advanced by the updates through an AnimationData (not drawn).
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
	private static final long NANOSECONDS_PER_MILLISECOND = 1000000L;

	private AnimationData mAnimationData;
	private boolean mAnimationRunning;
	private long mAnimationProgress;
	private int mRemainingLoopCount;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	/** Every tile, pFrameDurationEach ms each, forever. */
	public void animate(final long pFrameDurationEach) {
		this.animate(pFrameDurationEach, AnimationData.LOOP_CONTINUOUS);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		this.animate(pFrameDurationEach, pLoop ? AnimationData.LOOP_CONTINUOUS : 0);
	}

	/** Every tile, pFrameDurationEach ms each; pLoopCount repeats after the first run (0: once). */
	public void animate(final long pFrameDurationEach, final int pLoopCount) {
		final long[] frameDurations = new long[this.getTileCount()];
		java.util.Arrays.fill(frameDurations, pFrameDurationEach);
		this.animate(new AnimationData(frameDurations, 0, frameDurations.length - 1, pLoopCount));
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		this.animate(new AnimationData(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop));
	}

	/**
	 * Unlike AndEngine, whose animate overloads can take an IAnimationListener that is told of the
	 * start, frame changes, loops and the end, this stub reports nothing and only changes the tile
	 * index.
	 */
	public void animate(final AnimationData pAnimationData) {
		this.mAnimationData = pAnimationData;
		this.mAnimationProgress = 0;
		this.mRemainingLoopCount = pAnimationData.getLoopCount();
		this.mAnimationRunning = true;
		this.setCurrentTileIndex(pAnimationData.getFrames()[0]);
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public void stopAnimation(final int pTileIndex) {
		this.mAnimationRunning = false;
		this.setCurrentTileIndex(pTileIndex);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mAnimationRunning) {
			this.onUpdateAnimation((long) (pSecondsElapsed * 1000000000L));
		}
	}

	private void onUpdateAnimation(final long pNanoSecondsElapsed) {
		final AnimationData data = this.mAnimationData;
		final long[] frameDurations = data.getFrameDurations();
		final long duration = data.getAnimationDuration() * NANOSECONDS_PER_MILLISECOND;
		this.mAnimationProgress += pNanoSecondsElapsed;
		if (duration <= 0) {
			return;
		}
		while (this.mAnimationProgress >= duration) {
			if (this.mRemainingLoopCount == AnimationData.LOOP_CONTINUOUS) {
				this.mAnimationProgress %= duration;
			} else if (this.mRemainingLoopCount > 0) {
				this.mRemainingLoopCount--;
				this.mAnimationProgress -= duration;
			} else {
				this.mAnimationRunning = false;
				this.setCurrentTileIndex(data.getFrames()[data.getFrameCount() - 1]);
				return;
			}
		}
		long elapsed = this.mAnimationProgress;
		for (int i = 0; i < frameDurations.length; i++) {
			elapsed -= frameDurations[i] * NANOSECONDS_PER_MILLISECOND;
			if (elapsed < 0) {
				this.setCurrentTileIndex(data.getFrames()[i]);
				return;
			}
		}
	}
}
