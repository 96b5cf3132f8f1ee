package com.mellavex.game.pigrun.gameplay;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.mellavex.game.pigrun.data.ShapeBodyConnector;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A weapon shot. Its body is a dynamic sensor without gravity (user data: this sprite, whose own
 * user data is the kind "shot"), so it flies straight and reports the enemies it passes through.
 * ObstaclePool keeps the shots; a shot is switched off and hidden while in the pool.
 */
public final class Hazard extends AnimatedSprite {
    private static final long FRAME_TIME = 60;
    private final GamePlayScene scene;
    private final Body body;

    Hazard(final ITiledTextureRegion region, final VertexBufferObjectManager vbom,
           final GamePlayScene scene) {
        super(0, 0, region, vbom);
        this.scene = scene;
        setUserData("shot");
        final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(0.1f, 0, 0, true);
        body = PhysicsFactory.createBoxBody(scene.physicsWorld, this,
                BodyDef.BodyType.DynamicBody, fixtureDef);
        body.setGravityScale(0);
        body.setBullet(true);
        body.setFixedRotation(true);
        body.setUserData(this);
        scene.physicsWorld.registerPhysicsConnector(new ShapeBodyConnector(this, body, (byte) 0));
        stop();
    }

    /** Starts the shot with its left edge at x and top at y, flying right at speed px/s. */
    void fire(final float x, final float y, final float speed) {
        setPosition(x, y);
        body.setTransform((x + 0.5f * getWidth()) / GamePlayScene.PTM,
                (y + 0.5f * getHeight()) / GamePlayScene.PTM, 0);
        body.setLinearVelocity(speed / GamePlayScene.PTM, 0);
        body.setActive(true);
        setVisible(true);
        animate(FRAME_TIME);
    }

    void stop() {
        body.setActive(false);
        setVisible(false);
        stopAnimation(0);
    }

    /**
     * The shot passed through an enemy: the enemy is destroyed (hidden, its body switched off) with
     * an effect where it stood. The shot flies on.
     */
    void hit(final IEntity enemy, final Body enemyBody) {
        if (!isVisible() || !enemy.isVisible()) {
            return;
        }
        enemy.setVisible(false);
        enemyBody.setActive(false);
        final float[] center = enemy.getSceneCenterCoordinates();
        scene.addEffect(scene.obstacleSpawner.spawn(scene, center[0], center[1]));
        scene.getActivity().playZombieSound();
    }
}
