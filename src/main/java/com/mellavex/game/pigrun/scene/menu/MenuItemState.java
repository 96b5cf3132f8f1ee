package com.mellavex.game.pigrun.scene.menu;

/**
 * The look of a two-state menu item: NORMAL shows the first tile, DISABLED the second (the pause
 * menu's sound item shows DISABLED while silent mode is on).
 */
public enum MenuItemState {
    NORMAL(0),
    DISABLED(1);

    private final int tileIndex;

    MenuItemState(final int tileIndex) {
        this.tileIndex = tileIndex;
    }

    public int getTileIndex() {
        return tileIndex;
    }
}
