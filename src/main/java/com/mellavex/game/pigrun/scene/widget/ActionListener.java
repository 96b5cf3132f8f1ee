/*
 * Callback that a ButtonSprite2 runs when a touch is released over it.
 */
package com.mellavex.game.pigrun.scene.widget;

/**
 * 按钮被点击后的回调
 */
public interface ActionListener {
    void onAction();
}
