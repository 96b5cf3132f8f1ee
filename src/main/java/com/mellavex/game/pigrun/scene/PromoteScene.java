/*
 * MenuScene3 variant used as the promote screen; its back action returns to the first screen
 * through the scene manager's activity.
 */
package com.mellavex.game.pigrun.scene;

import com.mellavex.game.pigrun.RunnerActivity;

final class PromoteScene extends MenuScene3 {
	final SceneManager manager;

	PromoteScene(SceneManager scenemanager, RunnerActivity runner, float cameraWidth, float cameraHeight) {
		super(runner, cameraWidth, cameraHeight);
		this.manager = scenemanager;
	}

	@Override
	public void onBack() {
		this.manager.activity.showScreenOne();
	}
}
