/*
 * Places a level segment's static obstacles into the layer. Each add method builds a sprite from
 * one of the activity's regions. It passes that sprite to the inherited add with a kind string, a
 * static body type and one of two shared fixture definitions: solid ones block the runner, while
 * sensor ones only report contact. The row and pile methods repeat a single add, stepping by one
 * region size divided by GamePlayScene.PTM.
 */
package com.mellavex.game.pigrun.level.layers;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.mellavex.game.pigrun.RunnerActivity;
import com.mellavex.game.pigrun.gameplay.GamePlayScene;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;

/**
 * Wheels and boxes (solid: the runner runs over them), glass and saws (sensors) of a segment.
 * Wheels in a row stand side by side; boxes in a pile stand one on another.
 */
public final class StaticObjectsLayer extends ObjectLayer
{
    private FixtureDef solidDef;
    private FixtureDef sensorDef;
    
    public StaticObjectsLayer(final GamePlayScene scene, final int capacity) {
        super(scene, capacity);
        // Density 1 with zero elasticity and zero friction, so contact with wheels and boxes gives
        // no bounce and no drag.
        this.solidDef = PhysicsFactory.createFixtureDef(1.0f, 0.0f, 0.0f);
        // Sensor fixture, shared by glass and saws: it reports contact but pushes nothing back.
        this.sensorDef = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 0.0f, true);
    }
    
    public final void addWheel(final float x, final float y) {
        final RunnerActivity activity = this.scene.getActivity();
        final Sprite sprite = new Sprite(0.0f, 0.0f, activity.getWheelRegion(), activity.getVertexBufferObjectManager());
        this.add(sprite, x, y, "wheel", BodyDef.BodyType.StaticBody, this.solidDef, true);
    }
    
    public final void addWheels(final float x, final float y, final int number) {
        // The pixel width over PTM is the step in the units x uses. With width 64 and PTM 32,
        // three wheels sit at x, x+2 and x+4. A number of 0 or less adds nothing.
        final float width = this.scene.getActivity().getWheelRegion().getWidth() / GamePlayScene.PTM;
        for (int i = 0; i < number; ++i) {
            this.addWheel(x + i * width, y);
        }
    }
    
    public final void addGlass(final float x, final float y) {
        final RunnerActivity activity = this.scene.getActivity();
        final TiledSprite sprite = new TiledSprite(0.0f, 0.0f, activity.getTrapTiledRegion(), activity.getVertexBufferObjectManager());
        this.add(sprite, x, y, "glass", BodyDef.BodyType.StaticBody, this.sensorDef, false);
    }
    
    private void addSaw(final float x, final float y, final String kind) {
        final RunnerActivity activity = this.scene.getActivity();
        final AnimatedSprite sprite = new AnimatedSprite(0.0f, 0.0f, activity.getSawTiledRegion(), activity.getVertexBufferObjectManager());
        // 50 ms per frame, looping for as long as the saw exists.
        sprite.animate(50L);
        this.add(sprite, x, y, kind, BodyDef.BodyType.StaticBody, this.sensorDef, true);
    }
    
    public final void addSaw(final float x, final float y) {
        this.addSaw(x, y, "saw");
    }
    
    /**
     * A saw hanging from above: y is its bottom edge, so the runner ducks under it.
     */
    public final void addSawTop(final float x, final float y) {
        this.addSaw(x, y, "sawTop");
    }
    
    public final void addBox(final float x, final float y) {
        final RunnerActivity activity = this.scene.getActivity();
        final TiledSprite sprite = new TiledSprite(0.0f, 0.0f, activity.getRockTiledRegion(), activity.getVertexBufferObjectManager());
        this.add(sprite, x, y, "box", BodyDef.BodyType.StaticBody, this.solidDef, false);
    }
    
    public final void addBoxes(final float x, final float y, final int number) {
        // Each next box goes one box height lower in y, so the pile grows from the first box at y.
        final float height = this.scene.getActivity().getRockTiledRegion().getHeight() / GamePlayScene.PTM;
        for (int i = 0; i < number; ++i) {
            this.addBox(x, y - i * height);
        }
    }
}
