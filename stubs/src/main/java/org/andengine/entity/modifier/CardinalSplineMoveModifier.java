// Plain stand-in for AndEngine's org.andengine.entity.modifier.CardinalSplineMoveModifier: moves the entity
// along a cardinal spline through the config's control points; the listener hears each new segment's index.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class CardinalSplineMoveModifier extends DurationEntityModifier {
	private final CardinalSplineMoveModifierConfig mConfig;
	private final ICardinalSplineMoveModifierListener mListener;
	private int mCurrentControlPointIndex = -1;

	public CardinalSplineMoveModifier(final float pDuration, final CardinalSplineMoveModifierConfig pConfig, final ICardinalSplineMoveModifierListener pListener) {
		super(pDuration);
		this.mConfig = pConfig;
		this.mListener = pListener;
	}

	@Override
	protected void onManagedInitialize(final IEntity pEntity) {
		this.mCurrentControlPointIndex = -1;
		this.onSetPercentage(pEntity, 0);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		this.onSetPercentage(pEntity, this.getSecondsElapsed() / this.mDuration);
	}

	private void onSetPercentage(final IEntity pEntity, final float pPercentage) {
		final CardinalSplineMoveModifierConfig config = this.mConfig;
		final int segmentCount = config.getControlPointCount() - 1;
		final float position = Math.max(0, Math.min(1, pPercentage)) * segmentCount;
		final int index = Math.min((int) position, segmentCount - 1);
		final float t = position - index;

		if (index != this.mCurrentControlPointIndex) {
			this.mCurrentControlPointIndex = index;
			if (this.mListener != null) {
				this.mListener.onControlPointChanged(this, index);
			}
		}

		final int previous = Math.max(0, index - 1);
		final int next = index + 1;
		final int afterNext = Math.min(segmentCount, index + 2);
		final float s = (1 - config.mTension) * 0.5f;

		final float t2 = t * t;
		final float t3 = t2 * t;
		final float h00 = 2 * t3 - 3 * t2 + 1;
		final float h10 = t3 - 2 * t2 + t;
		final float h01 = -2 * t3 + 3 * t2;
		final float h11 = t3 - t2;

		final float x0 = config.mControlPointXs[index];
		final float x1 = config.mControlPointXs[next];
		final float mx0 = s * (x1 - config.mControlPointXs[previous]);
		final float mx1 = s * (config.mControlPointXs[afterNext] - x0);
		final float y0 = config.mControlPointYs[index];
		final float y1 = config.mControlPointYs[next];
		final float my0 = s * (y1 - config.mControlPointYs[previous]);
		final float my1 = s * (config.mControlPointYs[afterNext] - y0);

		pEntity.setPosition(h00 * x0 + h10 * mx0 + h01 * x1 + h11 * mx1, h00 * y0 + h10 * my0 + h01 * y1 + h11 * my1);
	}

	@Override
	public CardinalSplineMoveModifier deepCopy() {
		return new CardinalSplineMoveModifier(this.mDuration, this.mConfig.deepCopy(), this.mListener);
	}

	public static interface ICardinalSplineMoveModifierListener {
		public void onControlPointChanged(final CardinalSplineMoveModifier pCardinalSplineMoveModifier, final int pControlPointIndex);
	}

	public static class CardinalSplineMoveModifierConfig {
		final float[] mControlPointXs;
		final float[] mControlPointYs;
		final float mTension;

		public CardinalSplineMoveModifierConfig(final int pControlPointCount, final float pTension) {
			this.mControlPointXs = new float[pControlPointCount];
			this.mControlPointYs = new float[pControlPointCount];
			this.mTension = pTension;
		}

		public int getControlPointCount() {
			return this.mControlPointXs.length;
		}

		public void setControlPoint(final int pIndex, final float pX, final float pY) {
			this.mControlPointXs[pIndex] = pX;
			this.mControlPointYs[pIndex] = pY;
		}

		public CardinalSplineMoveModifierConfig deepCopy() {
			final CardinalSplineMoveModifierConfig copy = new CardinalSplineMoveModifierConfig(this.getControlPointCount(), this.mTension);
			System.arraycopy(this.mControlPointXs, 0, copy.mControlPointXs, 0, this.mControlPointXs.length);
			System.arraycopy(this.mControlPointYs, 0, copy.mControlPointYs, 0, this.mControlPointYs.length);
			return copy;
		}
	}
}
