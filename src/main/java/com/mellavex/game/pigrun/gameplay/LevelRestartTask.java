package com.mellavex.game.pigrun.gameplay;

import com.mellavex.game.pigrun.RunnerActivity;

/**
 * Level select: leaves the level for the level select of the current chapter.
 */
final class LevelRestartTask implements Runnable {
    private final GamePlayScene scene;

    LevelRestartTask(final GamePlayScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.disposeScene();
        scene.getActivity().showScreenForChapter(RunnerActivity.currentChapter);
    }
}
