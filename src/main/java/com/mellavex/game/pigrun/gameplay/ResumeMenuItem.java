package com.mellavex.game.pigrun.gameplay;

import com.mellavex.game.pigrun.RunnerActivity;
import com.mellavex.game.pigrun.scene.menu.BaseMenuItem;
import com.mellavex.game.pigrun.scene.menu.MenuItemState;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The pause menu's sound item: each press switches silent mode on or off and shows it (DISABLED
 * while silent). Its click reaches GamePlayScene as MENU_VOLUME.
 */
public final class ResumeMenuItem extends BaseMenuItem {
    /** GamePlayScene.MENU_VOLUME. */
    private static final int MENU_VOLUME = 8;
    private final RunnerActivity activity;

    public ResumeMenuItem(final GamePlayScene scene, final ITiledTextureRegion region,
                          final MenuItemState state, final VertexBufferObjectManager vbom) {
        super(MENU_VOLUME, region, state, vbom);
        this.activity = scene.getActivity();
    }

    @Override
    protected void onPressed() {
        if (activity.isSilentModeEnabled()) {
            activity.exitSilentMode();
            setState(MenuItemState.NORMAL);
        } else {
            activity.enterSilentMode();
            setState(MenuItemState.DISABLED);
        }
    }
}
