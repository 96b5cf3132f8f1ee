package com.mellavex.game.pigrun.gameplay;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DurationEntityModifier;

/**
 * The first step of one of the scene's SequenceEntityModifiers: it takes no time and does its
 * work once, when the sequence reaches it, on the entity the sequence drives.
 */
abstract class SequenceStep extends DurationEntityModifier {
    final GamePlayScene scene;

    SequenceStep(final GamePlayScene scene) {
        super(0);
        this.scene = scene;
    }

    abstract void onStep(IEntity entity);

    @Override
    protected void onManagedInitialize(final IEntity pEntity) {
        onStep(pEntity);
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
    }
}
