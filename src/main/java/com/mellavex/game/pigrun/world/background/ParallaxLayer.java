package com.mellavex.game.pigrun.world.background;

import org.andengine.entity.sprite.Sprite;

/**
 * One layer of the parallax background: a sprite that moves sideways at its own speed. Once it has
 * left the view on the left it jumps forward by the repeat width, so the layer goes on forever. A
 * layer made without a speed (the sky) stands still.
 */
public final class ParallaxLayer {
    private final float speed;
    private final Sprite sprite;
    private final float repeatWidth;

    public ParallaxLayer(final Sprite sprite) {
        this(0.0f, sprite, 0.0f);
    }

    /**
     * @param speed       pixels per second for each unit of the background's scroll rate; negative
     *                    values move the layer to the left, against the runner
     * @param repeatWidth how far the sprite jumps forward when it has left the view
     */
    public ParallaxLayer(final float speed, final Sprite sprite, final float repeatWidth) {
        this.speed = speed;
        this.sprite = sprite;
        this.repeatWidth = repeatWidth;
    }

    final void scroll(final float pixels) {
        if (speed == 0.0f) {
            return;
        }
        float x = sprite.getX() + speed * pixels;
        // Example: a 2400 repeat and a 300 px cloud at x -301 comes back at x 2099, off the right
        // edge, and scrolls in again.
        if (repeatWidth > 0 && x + sprite.getWidthScaled() < 0) {
            x += repeatWidth;
        }
        sprite.setX(x);
    }
}
