package com.mellavex.game.pigrun.gameplay;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;

/**
 * First step of the HAND death: the runner hangs in the hand's grip (its grabbed frame) while it is
 * pulled away, and the death dialog comes down.
 */
final class HandAnimationListener extends SequenceStep {

    HandAnimationListener(final GamePlayScene scene) {
        super(scene);
    }

    @Override
    void onStep(final IEntity entity) {
        ((AnimatedSprite) entity).stopAnimation(Player.GRABBED_TILE);
        scene.getActivity().playLostGameSound();
        scene.showPopupAd();
    }

    @Override
    public HandAnimationListener deepCopy() {
        return new HandAnimationListener(scene);
    }
}
