/*
 * Posted to the UI thread by showPromote: it creates a fresh DataLoadTask, stores it in the static
 * SceneManager.loadTask, and executes it with a TaskCallback for its result.
 */
package com.mellavex.game.pigrun.scene;

import com.mellavex.game.common.task.DataLoadTask;

final class StartTaskRunnable implements Runnable {
	final SceneManager manager;

	StartTaskRunnable(SceneManager scenemanager) {
		super();
		this.manager = scenemanager;
	}

	@Override
	public void run() {
		TaskCallback callback = new TaskCallback(this);
		SceneManager.loadTask = new DataLoadTask();
		SceneManager.loadTask.execute(callback);
	}
}
