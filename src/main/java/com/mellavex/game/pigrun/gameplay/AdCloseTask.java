package com.mellavex.game.pigrun.gameplay;

import org.andengine.entity.IEntity;

/**
 * First step of the popup ad's fly-away. The ad item leaves the popup for the HUD, where it flies
 * on, and the popup closes: play resumes (no countdown, see MENU_AD_QUIT). The move is done on the
 * next update, not while the popup is updating its items.
 */
final class AdCloseTask extends SequenceStep implements Runnable {
    private IEntity item;

    AdCloseTask(final GamePlayScene scene) {
        super(scene);
    }

    @Override
    void onStep(final IEntity entity) {
        item = entity;
        scene.getActivity().runOnUpdateThread(this);
    }

    @Override
    public void run() {
        item.detachSelf();
        scene.hud.attachChild(item);
        scene.onBackPressed();
    }

    @Override
    public AdCloseTask deepCopy() {
        return new AdCloseTask(scene);
    }
}
