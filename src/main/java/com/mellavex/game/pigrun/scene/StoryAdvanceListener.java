package com.mellavex.game.pigrun.scene;

import com.mellavex.game.pigrun.scene.ui.ActionListener;

/**
 * Button listener that plays the click sound, then runs the chapter select scene's onBackPressed.
 */
final class StoryAdvanceListener
    implements ActionListener {
    final ChapterSelectScene scene;

    StoryAdvanceListener(ChapterSelectScene scene) {
        this.scene = scene;
    }
    @Override
    public final void onFinished() {
        scene.activity.playButtonClickSound();
        scene.onBackPressed();
    }
}
