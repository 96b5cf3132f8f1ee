package com.mellavex.game.pigrun.gameplay;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Listens to the ZOMBIE and PIT fall: when the runner has dropped out of the view, the death
 * dialog comes down.
 */
final class MoveOutListener implements IEntityModifier.IEntityModifierListener {
    private final GamePlayScene scene;

    MoveOutListener(final GamePlayScene scene) {
        this.scene = scene;
    }

    @Override
    public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
    }

    @Override
    public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
        scene.getActivity().playLostGameSound();
        scene.showPopupAd();
    }
}
