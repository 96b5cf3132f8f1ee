/*
 * Receives the result of the promote-screen data load: on completion it loads menu resources
 * unless the shared task was cancelled, and on failure it notifies the promote scene.
 */
package com.mellavex.game.pigrun.scene;

import com.mellavex.game.common.task.TaskListener;

final class TaskCallback implements TaskListener {
	final StartTaskRunnable starter;

	TaskCallback(StartTaskRunnable startTaskRunnable) {
		super();
		this.starter = startTaskRunnable;
	}

	@Override
	public void onTaskComplete() {
		if (!SceneManager.loadTask.isCancelled()) {
			this.starter.manager.activity.loadMenuResources();
		}
	}

	@Override
	public void onTaskFailed() {
		// Relies on promoScene being set, which showPromote does before posting the task.
		this.starter.manager.promoScene.onLoadFailed();
	}
}
