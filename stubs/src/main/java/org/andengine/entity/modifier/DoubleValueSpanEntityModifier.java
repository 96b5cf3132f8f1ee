// Plain stand-in for AndEngine's org.andengine.entity.modifier.DoubleValueSpanEntityModifier: eases two values
// together over the duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class DoubleValueSpanEntityModifier extends DurationEntityModifier {
	protected final float mFromValueA;
	protected final float mToValueA;
	protected final float mFromValueB;
	protected final float mToValueB;
	protected final IEaseFunction mEaseFunction;

	public DoubleValueSpanEntityModifier(final float pDuration, final float pFromValueA, final float pToValueA, final float pFromValueB, final float pToValueB, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pEntityModifierListener);
		this.mFromValueA = pFromValueA;
		this.mToValueA = pToValueA;
		this.mFromValueB = pFromValueB;
		this.mToValueB = pToValueB;
		this.mEaseFunction = pEaseFunction == null ? IEaseFunction.DEFAULT : pEaseFunction;
	}

	/**
	 * One hook serves both start and update here, while AndEngine splits this into
	 * onSetInitialValues and an onSetValues that also receives the eased percentage.
	 */
	protected abstract void onSetValues(final IEntity pEntity, final float pValueA, final float pValueB);

	@Override
	protected void onManagedInitialize(final IEntity pEntity) {
		this.onSetValues(pEntity, this.mFromValueA, this.mFromValueB);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		final float percentage = this.mEaseFunction.getPercentage(this.getSecondsElapsed(), this.mDuration);
		this.onSetValues(pEntity, this.mFromValueA + (this.mToValueA - this.mFromValueA) * percentage,
				this.mFromValueB + (this.mToValueB - this.mFromValueB) * percentage);
	}
}
