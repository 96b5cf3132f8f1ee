/*
 * Timer callback that ends the loading scene: when the one-second timer set by loadSceneAfterDelay
 * fires, it removes its own handler, loads common, ad and chapter resources, and then opens
 * gameplay.
 */
package com.mellavex.game.pigrun.scene;

import com.mellavex.game.pigrun.RunnerActivity;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class SceneSwitchTimerCallback implements ITimerCallback {
    final SceneManager manager;
    final int targetScene;

    SceneSwitchTimerCallback(SceneManager scenemanager, int targetScene) {
        super();
        this.manager = scenemanager;
        this.targetScene = targetScene;
    }

    @Override
    public void onTimePassed(final TimerHandler pTimerHandler) {
        // The timer was created as repeating, so this removal stops the loads and the scene switch
        // from running again each second.
        manager.currentScene.unregisterUpdateHandler(pTimerHandler);
        manager.activity.loadCommonResources();
        manager.activity.loadAdData();
        manager.activity.loadChapterResources();
        // For example, chapter 1 with targetScene 3 loads tutorial texture 3, while chapter 2, or
        // targetScene 5, skips the tutorial load.
        if (RunnerActivity.currentChapter == 1 &&
        ( targetScene == 1 
        || targetScene == 2 
        || targetScene == 3 
        || targetScene == 4 
        )
          
           ) {
            // in chapter one, the first four levels load the tutorial texture
            this.manager.activity.loadTutorialTexture(targetScene);
        }
        manager.showGameplay();
    }
}
