/*
 * The two states of a ToggleButton: ON shows tile 0, OFF shows tile 1.
 */
package com.mellavex.game.pigrun.scene.widget;

/**
 * 开关按钮的两种状态
 */
public enum ToggleState {
    ON,
    OFF
}
