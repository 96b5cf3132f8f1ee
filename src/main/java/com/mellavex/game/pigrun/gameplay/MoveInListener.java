package com.mellavex.game.pigrun.gameplay;

import org.andengine.entity.IEntity;

/**
 * First step of the deaths by saw, fire and glass: the runner turns red where it was hit, then
 * drops out of the view, and the death dialog comes down.
 */
final class MoveInListener extends SequenceStep {

    MoveInListener(final GamePlayScene scene) {
        super(scene);
    }

    @Override
    void onStep(final IEntity entity) {
        entity.setColor(1.0f, 0.4f, 0.4f);
        scene.getActivity().playLostGameSound();
        scene.showPopupAd();
    }

    @Override
    public MoveInListener deepCopy() {
        return new MoveInListener(scene);
    }
}
