/*
 * Timer callback registered by SceneManager.showLogo: on its first fire it removes its own
 * repeating handler from the current scene, so it fires only once, then switches to the promote
 * scene.
 */
package com.mellavex.game.pigrun.scene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class PromoteTimerCallback implements ITimerCallback {
	final SceneManager manager;

	PromoteTimerCallback(SceneManager scenemanager) {
		super();
		this.manager = scenemanager;
	}

	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {
		manager.currentScene.unregisterUpdateHandler(pTimerHandler);
		manager.showPromote();
	}
}
