package com.mellavex.game.pigrun.data;

import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * The player's fall into a pit: slow at first, then faster and faster, as under gravity. The
 * progress is the square of the elapsed share, so half the time covers a quarter of the way.
 */
public final class PlayerFallEase implements IEaseFunction {
    private static PlayerFallEase instance;

    private PlayerFallEase() {
    }

    public static PlayerFallEase getInstance() {
        if (instance == null) {
            instance = new PlayerFallEase();
        }
        return instance;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        final float t = pSecondsElapsed / pDuration;
        return t * t;
    }
}
