package com.mellavex.game.pigrun.scene.ui;

/**
 * button listener, called when the button is released
 */
public interface ActionListener {
    void onFinished();
}
