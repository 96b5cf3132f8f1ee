/*
 * Makes the pickup sprites and hands each to ObjectLayer.add with a kind string and a static
 * sensor body, so the runner passes through them while the contact listener still sees the touch.
 */
package com.mellavex.game.pigrun.level.layers;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.mellavex.game.pigrun.RunnerActivity;
import com.mellavex.game.pigrun.gameplay.GamePlayScene;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;

/**
 * Nuts, bolts and energy of a segment: sensors the runner collects. Bolts and nuts are coin tiles
 * 0 and 1; energy is the animated pickup, the small one at 0.6 of its size.
 */
public final class CollectablesLayer extends ObjectLayer
{
    private static final float SMALL_ENERGY_SCALE = 0.6f;
    private FixtureDef sensorDef;
    
    public CollectablesLayer(final GamePlayScene scene) {
        super(scene, 16);
        // Density, elasticity and friction are 0 and the sensor flag is set; one definition is
        // shared by every body of the layer.
        this.sensorDef = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 0.0f, true);
    }
    
    private void addCoin(final float x, final float y, final int tile, final String kind) {
        final RunnerActivity activity = this.scene.getActivity();
        final TiledSprite sprite = new TiledSprite(0.0f, 0.0f, activity.getCoinTiledRegion(), activity.getVertexBufferObjectManager());
        sprite.setCurrentTileIndex(tile);
        // false picks a box body rather than a circle.
        this.add(sprite, x, y, kind, BodyDef.BodyType.StaticBody, this.sensorDef, false);
    }
    
    public final void addBolt(final float x, final float y) {
        this.addCoin(x, y, 0, "bolt");
    }
    
    public final void addNut(final float x, final float y) {
        this.addCoin(x, y, 1, "nut");
    }
    
    public final void addEnergy(final float x, final float y, final boolean big) {
        final RunnerActivity activity = this.scene.getActivity();
        final AnimatedSprite sprite = new AnimatedSprite(0.0f, 0.0f, activity.getPickupTiledRegion(), activity.getVertexBufferObjectManager());
        if (!big) {
            // Scaled about its centre; placeSprite shifts the position by half the size change, so
            // for a 50 px sprite the position moves 10 px left and the shrunken image's left edge
            // still lands on x.
            sprite.setScale(SMALL_ENERGY_SCALE);
        }
        // 100 ms per animation frame.
        sprite.animate(100L);
        this.add(sprite, x, y, big ? "energyBig" : "energy", BodyDef.BodyType.StaticBody, this.sensorDef, false);
    }
}
