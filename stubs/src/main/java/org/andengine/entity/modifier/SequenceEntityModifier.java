// Plain stand-in for AndEngine's org.andengine.entity.modifier.SequenceEntityModifier: runs its modifiers one
// after the other; time left over by one goes to the next in the same update.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mSubsequenceModifiers;
	private int mCurrentSubsequenceModifierIndex;
	private boolean mStarted;
	private float mSecondsElapsed;

	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
		this(null, pEntityModifiers);
	}

	/**
	 * No check is made on the list here, so an empty one finishes on the first update with zero
	 * seconds used, while AndEngine's SequenceModifier throws IllegalArgumentException when given
	 * no modifiers.
	 */
	public SequenceEntityModifier(final IEntityModifierListener pEntityModifierListener, final IEntityModifier... pEntityModifiers) {
		super(pEntityModifierListener);
		this.mSubsequenceModifiers = pEntityModifiers;
	}

	@Override
	public float getSecondsElapsed() {
		return this.mSecondsElapsed;
	}

	@Override
	public float getDuration() {
		float duration = 0;
		for (final IEntityModifier modifier : this.mSubsequenceModifiers) {
			duration += modifier.getDuration();
		}
		return duration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onModifierStarted(pEntity);
		}
		float remaining = pSecondsElapsed;
		while (!this.mFinished) {
			if (this.mCurrentSubsequenceModifierIndex >= this.mSubsequenceModifiers.length) {
				this.mFinished = true;
				this.onModifierFinished(pEntity);
				break;
			}
			final IEntityModifier current = this.mSubsequenceModifiers[this.mCurrentSubsequenceModifierIndex];
			remaining -= current.onUpdate(remaining, pEntity);
			if (!current.isFinished()) {
				break;
			}
			this.mCurrentSubsequenceModifierIndex++;
			if (remaining <= 0 && this.mCurrentSubsequenceModifierIndex < this.mSubsequenceModifiers.length) {
				break;
			}
		}
		final float used = pSecondsElapsed - remaining;
		this.mSecondsElapsed += used;
		return used;
	}

	@Override
	public void reset() {
		this.mFinished = false;
		this.mStarted = false;
		this.mSecondsElapsed = 0;
		this.mCurrentSubsequenceModifierIndex = 0;
		for (final IEntityModifier modifier : this.mSubsequenceModifiers) {
			modifier.reset();
		}
	}

	@Override
	public SequenceEntityModifier deepCopy() {
		final IEntityModifier[] copies = new IEntityModifier[this.mSubsequenceModifiers.length];
		for (int i = 0; i < copies.length; i++) {
			copies[i] = this.mSubsequenceModifiers[i].deepCopy();
		}
		return new SequenceEntityModifier(copies);
	}
}
