// Plain stand-in for AndEngine's org.andengine.entity.modifier.SingleValueSpanEntityModifier: eases one value
// from a start to an end over the duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class SingleValueSpanEntityModifier extends DurationEntityModifier {
	protected final float mFromValue;
	protected final float mToValue;
	protected final IEaseFunction mEaseFunction;

	public SingleValueSpanEntityModifier(final float pDuration, final float pFromValue, final float pToValue, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pEntityModifierListener);
		this.mFromValue = pFromValue;
		this.mToValue = pToValue;
		this.mEaseFunction = pEaseFunction == null ? IEaseFunction.DEFAULT : pEaseFunction;
	}

	/**
	 * Takes only the value here; AndEngine's onSetValue also gets the eased percentage done, and
	 * the start value goes to a separate onSetInitialValue there.
	 */
	protected abstract void onSetValue(final IEntity pEntity, final float pValue);

	@Override
	protected void onManagedInitialize(final IEntity pEntity) {
		this.onSetValue(pEntity, this.mFromValue);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		final float percentage = this.mEaseFunction.getPercentage(this.getSecondsElapsed(), this.mDuration);
		this.onSetValue(pEntity, this.mFromValue + (this.mToValue - this.mFromValue) * percentage);
	}
}
