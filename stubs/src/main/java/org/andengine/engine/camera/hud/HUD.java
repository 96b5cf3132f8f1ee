// Plain stand-in for AndEngine's org.andengine.engine.camera.hud.HUD: the camera scene set on a Camera; it is
// updated by the camera and takes touches before the engine's scene.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD() {
		super();
		this.setBackgroundEnabled(false);
	}
}
