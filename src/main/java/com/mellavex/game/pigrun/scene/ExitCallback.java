/*
 * Handles a press of the menu's start button, placed at (340, 274) by MenuScene2: it plays the
 * click sound, then asks the activity to show screen two.
 */
package com.mellavex.game.pigrun.scene;

import com.mellavex.game.pigrun.scene.widget.ActionListener;

/**
 * 灯按钮的回调方法
 * 
 */
final class ExitCallback implements ActionListener {
    final MenuScene2 menuScene;

    ExitCallback(MenuScene2 scene) {
        this.menuScene = scene;
    }
     
    /**
     * {@inheritDoc}
     */
    @Override
    public void onAction() {
        this.menuScene.getActivity().playButtonClickSound();       
        this.menuScene.getActivity().showScreenTwo();
    }
}
