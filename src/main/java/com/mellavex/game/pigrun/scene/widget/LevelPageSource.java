package com.mellavex.game.pigrun.scene.widget;

import com.mellavex.game.pigrun.RunnerActivity;
import com.mellavex.game.pigrun.scene.SceneManager;

/**
 * 选关画面的参数: the activity, the scene type and the layer (the chapter whose levels it shows),
 * read by BaseScene's second constructor.
 */
public final class LevelPageSource {
    public final RunnerActivity activity;
    public final int sceneType;
    public final int layer;

    public LevelPageSource(RunnerActivity activity) {
        this.activity = activity;
        this.sceneType = SceneManager.SCENE_SELECTLEVEL;
        this.layer = RunnerActivity.currentChapter;
    }
}
