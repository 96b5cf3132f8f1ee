package com.mellavex.game.pigrun.level.layers;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.mellavex.game.pigrun.gameplay.GamePlayScene;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;

/**
 * The objects of one layer of a segment: each a sprite and a body whose user data is the sprite,
 * the sprite's user data telling the kind. A place (x, y) is in metres, x from the segment's start
 * to the object's left edge, y down to its bottom edge, so y 12 stands it on the ground.
 */
abstract class ObjectLayer
{
    protected GamePlayScene scene;
    protected ArrayList<Sprite> sprites;
    protected ArrayList<Body> bodies;
    protected ArrayList<float[]> places;
    protected float progress;
    
    protected ObjectLayer(final GamePlayScene scene, final int capacity) {
        this.scene = scene;
        this.sprites = new ArrayList<Sprite>(capacity);
        this.bodies = new ArrayList<Body>(capacity);
        this.places = new ArrayList<float[]>(capacity);
        this.progress = 0.0f;
    }
    
    /**
     * Attaches the sprite, places it and gives it a box (or circle) body of its scaled size.
     */
    protected final void add(final Sprite sprite, final float x, final float y, final String kind, final BodyDef.BodyType type, final FixtureDef fixtureDef, final boolean circle) {
        sprite.setUserData(kind);
        this.scene.attachChild(sprite);
        this.sprites.add(sprite);
        this.places.add(new float[] { x, y });
        this.placeSprite(sprite, x, y);
        final Body body;
        if (circle) {
            body = PhysicsFactory.createCircleBody(this.scene.physicsWorld, sprite, type, fixtureDef);
        }
        else {
            body = PhysicsFactory.createBoxBody(this.scene.physicsWorld, sprite, type, fixtureDef);
        }
        body.setUserData(sprite);
        this.bodies.add(body);
    }
    
    /**
     * Left edge at x, bottom edge at y (metres, x from the segment's start), as the sprite is
     * scaled about its centre.
     */
    private void placeSprite(final Sprite sprite, final float x, final float y) {
        sprite.setPosition(GamePlayScene.PTM * (this.progress + x) + 0.5f * (sprite.getWidthScaled() - sprite.getWidth()), GamePlayScene.PTM * y - 0.5f * (sprite.getHeightScaled() + sprite.getHeight()));
    }
    
    /**
     * Puts object i at its place moved by dx, dy metres, its body on the sprite's centre.
     */
    protected final void place(final int i, final float dx, final float dy) {
        final Sprite sprite = this.sprites.get(i);
        final float[] place = this.places.get(i);
        this.placeSprite(sprite, place[0] + dx, place[1] + dy);
        final float[] center = sprite.getSceneCenterCoordinates();
        final Body body = this.bodies.get(i);
        body.setTransform(center[0] / GamePlayScene.PTM, center[1] / GamePlayScene.PTM, body.getAngle());
    }
    
    /**
     * Shows and activates object i at its place: collected or destroyed objects come back.
     */
    protected void restore(final int i) {
        this.place(i, 0.0f, 0.0f);
        this.sprites.get(i).setVisible(true);
        this.bodies.get(i).setActive(true);
    }
    
    public final void advance(final float dx) {
        this.progress += dx;
        for (int i = 0; i < this.sprites.size(); ++i) {
            this.restore(i);
        }
    }
    
    /**
     * Hides the objects and takes their bodies out of the world until resume.
     */
    public final void pause() {
        for (int i = 0; i < this.sprites.size(); ++i) {
            this.sprites.get(i).setVisible(false);
            this.bodies.get(i).setActive(false);
        }
    }
    
    public final void resume() {
        for (int i = 0; i < this.sprites.size(); ++i) {
            this.restore(i);
        }
    }
}
