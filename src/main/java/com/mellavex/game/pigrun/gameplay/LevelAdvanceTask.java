package com.mellavex.game.pigrun.gameplay;

/**
 * Next level: leaves this level and loads the next one through the loading screen.
 */
final class LevelAdvanceTask implements Runnable {
    private final GamePlayScene scene;

    LevelAdvanceTask(final GamePlayScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.disposeScene();
        scene.getActivity().advanceLevel();
    }
}
