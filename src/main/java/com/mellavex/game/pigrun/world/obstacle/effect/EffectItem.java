package com.mellavex.game.pigrun.world.obstacle.effect;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A one-shot animation in the level (an enemy blown away by a shot). It plays its frames once,
 * then it is done and goes back to its spawner.
 */
public final class EffectItem extends AnimatedSprite {
    private static final long FRAME_TIME = 80;

    public EffectItem(final ITiledTextureRegion region, final VertexBufferObjectManager vbom) {
        super(0, 0, region, vbom);
    }

    /** Shows the effect centred on (centerX, centerY) and plays it once. */
    public void play(final float centerX, final float centerY) {
        setPosition(centerX - 0.5f * getWidth(), centerY - 0.5f * getHeight());
        setVisible(true);
        animate(FRAME_TIME, false);
    }

    public boolean isDone() {
        return !isAnimationRunning();
    }
}
