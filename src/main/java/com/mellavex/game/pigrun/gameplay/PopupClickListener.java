/*
 * The tutorial panel's button press plays the click sound, clears the scene's popupRequested flag
 * and then hands control to the scene's onBackPressed.
 */
package com.mellavex.game.pigrun.gameplay;

import org.andengine.entity.sprite.ButtonSprite;

/**
 * The tutorial panel's button: closes the panel and play starts (no countdown).
 */
final class PopupClickListener implements ButtonSprite.OnClickListener {
    private final GamePlayScene scene;

    PopupClickListener(final GamePlayScene scene) {
        this.scene = scene;
    }

    @Override
    public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX,
                        final float pTouchAreaLocalY) {
        scene.getActivity().playButtonClickSound();
        // Cleared before onBackPressed runs, so that call already sees no popup requested.
        scene.popupRequested = false;
        scene.onBackPressed();
    }
}
