package com.mellavex.game.pigrun.level.layers;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.mellavex.game.pigrun.RunnerActivity;
import com.mellavex.game.pigrun.gameplay.GamePlayScene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * The ground of a segment: pieces from x1 to x2 (metres from the segment's start), each a static
 * body with the user data "ground" whose top is GROUND_LEVEL, drawn with the platform art. A gap
 * cuts the ground away between its x1 and x2, so the runner falls there.
 */
public final class GroundLayer
{
    private GamePlayScene scene;
    private float width;
    private ArrayList<float[]> pieces;
    private ArrayList<Body> bodies;
    private ArrayList<Entity> sprites;
    private FixtureDef groundDef;
    private float progress;
    
    public GroundLayer(final GamePlayScene scene, final float width, final int capacity) {
        this.scene = scene;
        this.width = width;
        this.pieces = new ArrayList<float[]>(capacity);
        this.bodies = new ArrayList<Body>(capacity);
        this.sprites = new ArrayList<Entity>(capacity);
        this.groundDef = PhysicsFactory.createFixtureDef(1.0f, 0.0f, 0.0f);
        this.progress = 0.0f;
    }
    
    /**
     * The piece is drawn as the platform's left end, whole platforms, and its right end.
     */
    public final void addGround(final float x1, final float x2) {
        final RunnerActivity activity = this.scene.getActivity();
        final ITextureRegion platform = activity.getPlatformRegion();
        final float pieceWidth = GamePlayScene.PTM * (x2 - x1);
        final float height = platform.getHeight();
        final float endWidth = Math.min(0.5f * pieceWidth, 0.5f * platform.getWidth());
        final Entity entity = new Entity(GamePlayScene.PTM * (this.progress + x1), GamePlayScene.GROUND_LEVEL_PX);
        entity.attachChild(new Sprite(0.0f, 0.0f, activity.createRegionWithWidth(endWidth), activity.getVertexBufferObjectManager()));
        float x = endWidth;
        while (x < pieceWidth - endWidth) {
            final float partWidth = Math.min(platform.getWidth(), pieceWidth - endWidth - x);
            entity.attachChild(new Sprite(x, 0.0f, partWidth < platform.getWidth() ? activity.createRegionWithWidth(partWidth) : platform, activity.getVertexBufferObjectManager()));
            x += partWidth;
        }
        entity.attachChild(new Sprite(pieceWidth - endWidth, 0.0f, activity.createRightAlignedRegion(endWidth), activity.getVertexBufferObjectManager()));
        this.scene.attachChild(entity);
        // The rectangle only gives the body its place and size.
        final Rectangle rectangle = new Rectangle(entity.getX(), GamePlayScene.GROUND_LEVEL_PX, pieceWidth, height, activity.getVertexBufferObjectManager());
        final Body body = PhysicsFactory.createBoxBody(this.scene.physicsWorld, rectangle, BodyDef.BodyType.StaticBody, this.groundDef);
        rectangle.dispose();
        body.setUserData("ground");
        this.pieces.add(new float[] { x1, x2 });
        this.bodies.add(body);
        this.sprites.add(entity);
    }
    
    /**
     * Removes the ground between x1 and x2: a piece reaching into the gap keeps only its parts
     * outside it.
     */
    public final void addGap(final float x1, final float x2) {
        for (int i = this.pieces.size() - 1; i >= 0; --i) {
            final float[] piece = this.pieces.get(i);
            if (piece[0] < x2 && piece[1] > x1) {
                this.pieces.remove(i);
                this.scene.physicsWorld.destroyBody(this.bodies.remove(i));
                this.scene.detachChild(this.sprites.remove(i));
                if (piece[0] < x1) {
                    this.addGround(piece[0], x1);
                }
                if (piece[1] > x2) {
                    this.addGround(x2, piece[1]);
                }
            }
        }
    }
    
    public final float getLength() {
        return this.width;
    }
    
    public final void advance(final float dx) {
        this.progress += dx;
        for (int i = 0; i < this.bodies.size(); ++i) {
            final Body body = this.bodies.get(i);
            body.setTransform(body.getPosition().x + dx, body.getPosition().y, 0.0f);
            this.sprites.get(i).setX(this.sprites.get(i).getX() + GamePlayScene.PTM * dx);
        }
    }
    
    public final void pause() {
        for (int i = 0; i < this.bodies.size(); ++i) {
            this.bodies.get(i).setActive(false);
            this.sprites.get(i).setVisible(false);
        }
    }
    
    public final void resume() {
        for (int i = 0; i < this.bodies.size(); ++i) {
            this.bodies.get(i).setActive(true);
            this.sprites.get(i).setVisible(true);
        }
    }
}
