package com.mellavex.game.pigrun.world.obstacle;

import com.mellavex.game.pigrun.world.obstacle.effect.EffectItem;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Spawns the level's effects from a pool: spawn shows one at a place, and a finished one is
 * recycled (hidden) for the next spawn.
 */
public final class ObstacleSpawner extends GenericPool<EffectItem> {
    private final ITiledTextureRegion region;
    private final VertexBufferObjectManager vbom;

    public ObstacleSpawner(final ITiledTextureRegion region, final VertexBufferObjectManager vbom) {
        this.region = region;
        this.vbom = vbom;
    }

    @Override
    protected EffectItem onAllocatePoolItem() {
        return new EffectItem(region, vbom);
    }

    @Override
    protected void onHandleRecycleItem(final EffectItem effect) {
        effect.setVisible(false);
    }

    /** Plays an effect centred on (centerX, centerY) in the given parent (the level's scene). */
    public EffectItem spawn(final IEntity parent, final float centerX, final float centerY) {
        final EffectItem effect = obtainPoolItem();
        if (!effect.hasParent()) {
            parent.attachChild(effect);
        }
        effect.play(centerX, centerY);
        return effect;
    }
}
