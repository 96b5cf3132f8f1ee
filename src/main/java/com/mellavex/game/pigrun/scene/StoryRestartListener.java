package com.mellavex.game.pigrun.scene;

import com.mellavex.game.pigrun.scene.ui.ActionListener;

/**
 * Button listener that plays the click sound, then restarts the story on the chapter select scene.
 */
final class StoryRestartListener
    implements ActionListener {
    final ChapterSelectScene scene;

    StoryRestartListener(ChapterSelectScene scene) {
        this.scene = scene;
    }
    @Override
    public final void onFinished() {
        scene.activity.playButtonClickSound();
        scene.restartStory();
    }
}
