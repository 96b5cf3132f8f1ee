package com.mellavex.game.pigrun.scene;

import com.mellavex.game.pigrun.scene.ui.ActionListener;

/**
 * Button listener (next arrow) that plays the click sound, then turns the chapter select scene to
 * its next page.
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
        scene.nextPage();
    }
}
