// Plain stand-in for AndEngine's org.andengine.entity.scene.ITouchArea: something a scene hands touches to.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
	public boolean contains(final float pX, final float pY);

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY);

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY);

	/** pTouchAreaLocalX/Y are the touch in the area's own coordinates; true when handled. */
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
}
