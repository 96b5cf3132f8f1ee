// Plain stand-in for AndEngine's org.andengine.engine.camera.Camera: the visible rectangle of the scene
// (xMin..xMax, yMin..yMax), an optional chase entity and HUD.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;

public class Camera implements IUpdateHandler {
	private final float mInitialXMin;
	private final float mInitialYMin;
	private final float mInitialXMax;
	private final float mInitialYMax;
	private float mXMin;
	private float mXMax;
	private float mYMin;
	private float mYMax;
	protected HUD mHUD;
	protected IEntity mChaseEntity;
	/** Update handlers run by onUpdate; none by default. */
	protected UpdateHandlerList mUpdateHandlers;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mInitialXMin = pX;
		this.mInitialYMin = pY;
		this.mInitialXMax = pX + pWidth;
		this.mInitialYMax = pY + pHeight;
		this.set(this.mInitialXMin, this.mInitialYMin, this.mInitialXMax, this.mInitialYMax);
	}

	public float getXMin() {
		return this.mXMin;
	}

	public float getXMax() {
		return this.mXMax;
	}

	public float getYMin() {
		return this.mYMin;
	}

	public float getYMax() {
		return this.mYMax;
	}

	public float getWidth() {
		return this.mXMax - this.mXMin;
	}

	public float getHeight() {
		return this.mYMax - this.mYMin;
	}

	public float getCenterX() {
		return (this.mXMin + this.mXMax) * 0.5f;
	}

	public float getCenterY() {
		return (this.mYMin + this.mYMax) * 0.5f;
	}

	/** The bounds: left, top, right, bottom. */
	public void set(final float pXMin, final float pYMin, final float pXMax, final float pYMax) {
		this.mXMin = pXMin;
		this.mYMin = pYMin;
		this.mXMax = pXMax;
		this.mYMax = pYMax;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		final float dX = pCenterX - this.getCenterX();
		final float dY = pCenterY - this.getCenterY();
		this.mXMin += dX;
		this.mXMax += dX;
		this.mYMin += dY;
		this.mYMax += dY;
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	public boolean hasHUD() {
		return this.mHUD != null;
	}

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
		if (pHUD != null) {
			pHUD.setCamera(this);
		}
	}

	public void setChaseEntity(final IEntity pChaseEntity) {
		this.mChaseEntity = pChaseEntity;
	}

	/** Centres the view on the chase entity's scene centre. */
	public void updateChaseEntity() {
		if (this.mChaseEntity != null) {
			final float[] center = this.mChaseEntity.getSceneCenterCoordinates();
			this.setCenter(center[0], center[1]);
		}
	}

	/** Scene coordinates into the camera's view before drawing; the plain camera draws nothing. */
	protected void applySceneToCameraSceneOffset(final float[] pSceneCoordinates) {
	}

	/** Scene coordinates to the camera's view: minus xMin, yMin. */
	public void convertSceneToCameraSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		pSceneTouchEvent.offset(-this.mXMin, -this.mYMin);
	}

	public void convertCameraSceneToSceneTouchEvent(final TouchEvent pCameraSceneTouchEvent) {
		pCameraSceneTouchEvent.offset(this.mXMin, this.mYMin);
	}

	/** The update handlers, the HUD, then the chase. */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mUpdateHandlers != null) {
			this.mUpdateHandlers.onUpdate(pSecondsElapsed);
		}
		if (this.mHUD != null) {
			this.mHUD.onUpdate(pSecondsElapsed);
		}
		this.updateChaseEntity();
	}

	/** Back to the bounds given at construction. */
	@Override
	public void reset() {
		this.set(this.mInitialXMin, this.mInitialYMin, this.mInitialXMax, this.mInitialYMax);
	}
}
