package com.mellavex.game.pigrun.scene;

import com.mellavex.game.pigrun.scene.ui.ActionListener;

/**
 * Button listener (previous arrow) that plays the click sound, then turns the chapter select scene
 * to its previous page.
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
        scene.previousPage();
    }
}
