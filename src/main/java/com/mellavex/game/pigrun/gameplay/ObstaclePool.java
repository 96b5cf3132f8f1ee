package com.mellavex.game.pigrun.gameplay;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

/**
 * The pool of weapon shots. A new shot is attached to the scene once and stays attached; a
 * recycled one is switched off and hidden until it is fired again.
 */
public final class ObstaclePool extends GenericPool<Hazard> {
    private final ITiledTextureRegion region;
    private final VertexBufferObjectManager vbom;
    private final GamePlayScene scene;

    public ObstaclePool(final ITiledTextureRegion region, final VertexBufferObjectManager vbom,
                        final GamePlayScene scene) {
        this.region = region;
        this.vbom = vbom;
        this.scene = scene;
    }

    @Override
    protected Hazard onAllocatePoolItem() {
        final Hazard shot = new Hazard(region, vbom, scene);
        scene.attachChild(shot);
        return shot;
    }

    @Override
    protected void onHandleRecycleItem(final Hazard shot) {
        shot.stop();
    }
}
