package com.mellavex.game.pigrun.scene;

import com.mellavex.game.pigrun.scene.ui.ActionListener;

/**
 * Button listener that plays the click sound, then exits the story through the chapter select
 * scene.
 */
final class StoryExitListener
    implements ActionListener {
    final ChapterSelectScene scene;

    StoryExitListener(ChapterSelectScene scene) {
        this.scene = scene;
    }
    @Override
    public final void onFinished() {
        scene.activity.playButtonClickSound();
        scene.exitStory();
    }
}
