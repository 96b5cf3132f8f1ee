package com.mellavex.game.pigrun.gameplay;

import org.andengine.entity.IEntity;

/**
 * First step of the popup ad's slide-in: the game waits (paused) behind the ad until its item is
 * touched (AdCloseTask).
 */
final class AnimationListener extends SequenceStep {

    AnimationListener(final GamePlayScene scene) {
        super(scene);
    }

    @Override
    void onStep(final IEntity entity) {
        scene.pauseGame();
    }

    @Override
    public AnimationListener deepCopy() {
        return new AnimationListener(scene);
    }
}
