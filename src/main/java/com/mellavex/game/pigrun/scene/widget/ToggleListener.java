/*
 * Called after a ToggleButton flips, with the button, so its new state can be read.
 */
package com.mellavex.game.pigrun.scene.widget;

/**
 * 开关按钮状态改变后的回调
 */
public interface ToggleListener {
    void onToggle(ToggleButton button);
}
