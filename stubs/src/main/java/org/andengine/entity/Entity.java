// Plain stand-in for AndEngine's org.andengine.entity.Entity: position (top-left), scale and rotation around
// their centres, colour, children, update handlers and entity modifiers. Nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.adt.list.SmartList;

public class Entity implements IEntity {
	protected boolean mDisposed;
	protected boolean mVisible = true;
	protected boolean mIgnoreUpdate;
	private IEntity mParent;
	protected SmartList<IEntity> mChildren;
	private ArrayList<IEntityModifier> mEntityModifiers;
	private UpdateHandlerList mUpdateHandlers;

	protected float mX;
	protected float mY;
	protected float mRotation;
	protected float mRotationCenterX;
	protected float mRotationCenterY;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mScaleCenterX;
	protected float mScaleCenterY;
	protected float mRed = 1;
	protected float mGreen = 1;
	protected float mBlue = 1;
	protected float mAlpha = 1;

	private Object mUserData;

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	@Override
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	@Override
	public boolean isDisposed() {
		return this.mDisposed;
	}

	@Override
	public void dispose() {
		this.mDisposed = true;
	}

	@Override
	public boolean hasParent() {
		return this.mParent != null;
	}

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setX(final float pX) {
		this.mX = pX;
	}

	@Override
	public void setY(final float pY) {
		this.mY = pY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	@Override
	public float getScaleX() {
		return this.mScaleX;
	}

	@Override
	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	@Override
	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.setColor(pRed, pGreen, pBlue);
		this.mAlpha = pAlpha;
	}

	@Override
	public int getChildCount() {
		return this.mChildren == null ? 0 : this.mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(final int pIndex) {
		// With no children this throws, unlike AndEngine, which returns null in that case; an
		// index out of range on a non-empty list throws in both.
		if (this.mChildren == null) {
			throw new IndexOutOfBoundsException("Index: " + pIndex + ", Size: 0");
		}
		return this.mChildren.get(pIndex);
	}

	@Override
	public void attachChild(final IEntity pEntity) throws IllegalStateException {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity '" + pEntity.getClass().getSimpleName() + "' already has a parent: '"
					+ pEntity.getParent().getClass().getSimpleName() + "'. New parent: '" + this.getClass().getSimpleName() + "'!");
		}
		if (this.mChildren == null) {
			this.mChildren = new SmartList<IEntity>();
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachSelf() {
		final IEntity parent = this.mParent;
		return parent != null && parent.detachChild(this);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (this.mChildren == null || !this.mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		return true;
	}

	@Override
	public void detachChildren() {
		if (this.mChildren == null) {
			return;
		}
		final IEntity[] children = this.mChildren.toArray(new IEntity[this.mChildren.size()]);
		this.mChildren.clear();
		for (final IEntity child : children) {
			child.setParent(null);
		}
	}

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		if (this.mUpdateHandlers == null) {
			this.mUpdateHandlers = new UpdateHandlerList();
		}
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers != null && this.mUpdateHandlers.remove(pUpdateHandler);
	}

	@Override
	public void clearUpdateHandlers() {
		if (this.mUpdateHandlers != null) {
			this.mUpdateHandlers.clear();
		}
	}

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		if (this.mEntityModifiers == null) {
			this.mEntityModifiers = new ArrayList<IEntityModifier>();
		}
		this.mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		return this.mEntityModifiers != null && pEntityModifier != null && this.mEntityModifiers.remove(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		if (this.mEntityModifiers != null) {
			this.mEntityModifiers.clear();
		}
	}

	@Override
	public int getEntityModifierCount() {
		return this.mEntityModifiers == null ? 0 : this.mEntityModifiers.size();
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(0, 0);
	}

	/** Local to parent: scale around the scale centre, rotate around the rotation centre, then translate. */
	protected final void applyLocalToParent(final float[] pPoint) {
		float x = pPoint[0];
		float y = pPoint[1];
		if (this.mScaleX != 1 || this.mScaleY != 1) {
			x = this.mScaleCenterX + (x - this.mScaleCenterX) * this.mScaleX;
			y = this.mScaleCenterY + (y - this.mScaleCenterY) * this.mScaleY;
		}
		if (this.mRotation != 0) {
			final double rad = Math.toRadians(this.mRotation);
			final float cos = (float) Math.cos(rad);
			final float sin = (float) Math.sin(rad);
			final float dx = x - this.mRotationCenterX;
			final float dy = y - this.mRotationCenterY;
			x = this.mRotationCenterX + dx * cos - dy * sin;
			y = this.mRotationCenterY + dx * sin + dy * cos;
		}
		pPoint[0] = x + this.mX;
		pPoint[1] = y + this.mY;
	}

	protected final void applyParentToLocal(final float[] pPoint) {
		float x = pPoint[0] - this.mX;
		float y = pPoint[1] - this.mY;
		if (this.mRotation != 0) {
			final double rad = Math.toRadians(this.mRotation);
			final float cos = (float) Math.cos(rad);
			final float sin = (float) Math.sin(rad);
			final float dx = x - this.mRotationCenterX;
			final float dy = y - this.mRotationCenterY;
			x = this.mRotationCenterX + dx * cos + dy * sin;
			y = this.mRotationCenterY - dx * sin + dy * cos;
		}
		if (this.mScaleX != 1 || this.mScaleY != 1) {
			x = this.mScaleX == 0 ? Float.NaN : this.mScaleCenterX + (x - this.mScaleCenterX) / this.mScaleX;
			y = this.mScaleY == 0 ? Float.NaN : this.mScaleCenterY + (y - this.mScaleCenterY) / this.mScaleY;
		}
		pPoint[0] = x;
		pPoint[1] = y;
	}

	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		// A new array on each call, unlike AndEngine, which fills and returns one shared static
		// array that the next conversion overwrites.
		final float[] point = { pX, pY };
		IEntity entity = this;
		while (entity != null) {
			if (entity instanceof Entity) {
				((Entity) entity).applyLocalToParent(point);
			} else {
				point[0] += entity.getX();
				point[1] += entity.getY();
			}
			entity = entity.getParent();
		}
		return point;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final ArrayList<IEntity> chain = new ArrayList<IEntity>();
		for (IEntity entity = this; entity != null; entity = entity.getParent()) {
			chain.add(entity);
		}
		// A new array here too, where AndEngine reuses a shared static array for scene-to-local
		// conversions.
		final float[] point = { pX, pY };
		for (int i = chain.size() - 1; i >= 0; i--) {
			final IEntity entity = chain.get(i);
			if (entity instanceof Entity) {
				((Entity) entity).applyParentToLocal(point);
			} else {
				point[0] -= entity.getX();
				point[1] -= entity.getY();
			}
		}
		return point;
	}

	@Override
	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	@Override
	public Object getUserData() {
		return this.mUserData;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	/** Entity modifiers, then update handlers, then the children. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mEntityModifiers != null && !this.mEntityModifiers.isEmpty()) {
			for (final IEntityModifier modifier : this.mEntityModifiers.toArray(new IEntityModifier[this.mEntityModifiers.size()])) {
				if (!this.mEntityModifiers.contains(modifier)) {
					continue;
				}
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
					this.mEntityModifiers.remove(modifier);
				}
			}
		}
		if (this.mUpdateHandlers != null && !this.mUpdateHandlers.isEmpty()) {
			this.mUpdateHandlers.onUpdate(pSecondsElapsed);
		}
		if (this.mChildren != null && !this.mChildren.isEmpty()) {
			for (final IEntity child : this.mChildren.toArray(new IEntity[this.mChildren.size()])) {
				if (child.getParent() == this) {
					child.onUpdate(pSecondsElapsed);
				}
			}
		}
	}

	/** Visible, updated, unrotated, unscaled and white again; modifiers and children are reset too. */
	@Override
	public void reset() {
		this.mVisible = true;
		this.mIgnoreUpdate = false;
		this.mRotation = 0;
		this.mScaleX = 1;
		this.mScaleY = 1;
		this.mRed = 1;
		this.mGreen = 1;
		this.mBlue = 1;
		this.mAlpha = 1;
		if (this.mEntityModifiers != null) {
			for (final IEntityModifier modifier : this.mEntityModifiers) {
				modifier.reset();
			}
		}
		if (this.mChildren != null) {
			for (final IEntity child : this.mChildren.toArray(new IEntity[this.mChildren.size()])) {
				child.reset();
			}
		}
	}
}
