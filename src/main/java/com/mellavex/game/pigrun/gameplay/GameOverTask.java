package com.mellavex.game.pigrun.gameplay;

import com.mellavex.game.pigrun.scene.SceneManager;

/**
 * After the last level of the last chapter: leaves the level for the final story.
 */
final class GameOverTask implements Runnable {
    private final GamePlayScene scene;

    GameOverTask(final GamePlayScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.disposeScene();
        scene.getActivity().sceneManager.switchScene(SceneManager.SCENE_FINAL);
    }
}
