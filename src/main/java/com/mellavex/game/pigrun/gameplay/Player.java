package com.mellavex.game.pigrun.gameplay;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.mellavex.game.pigrun.RunnerActivity;
import com.mellavex.game.pigrun.data.ShapeBodyConnector;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The runner. A dynamic Box2D body (fixed rotation, user data "player") moves it and
 * ShapeBodyConnector puts the sprite on the body. Each frame it runs right at the scene's velocity;
 * it jumps from the ground only, ducks for a moment (its body then loses its upper half), shoots
 * with energy, collects, and dies once: into a pit when its feet sink below the ground level, or
 * by what it touched (ObstacleType).
 */
public final class Player extends AnimatedSprite {
    /** Start position's left edge, px. */
    public static final float START_X = 0.0f;
    /** Running speed, px/s (8 m/s). */
    public static final float RUN_VELOCITY = 256.0f;
    /**
     * Upward speed of a jump, m/s: with gravity 40 it rises 5 m, over a pile of two 2 m boxes, and
     * lands after 1 s.
     */
    private static final float JUMP_VELOCITY = 20.0f;
    private static final float DUCK_TIME = 0.8f;
    /** A shot flies this much faster than the runner, px/s. */
    private static final float SHOT_VELOCITY = 400.0f;
    /** Feet this far below the ground level (px) mean the runner fell into a gap. */
    private static final float PIT_DEPTH = 24.0f;
    static final int BIG_ENERGY = 3;
    static final int SMALL_ENERGY = 1;
    private static final long FRAME_TIME = 80;
    private static final int RUN_FIRST = 0;
    private static final int RUN_LAST = 7;
    private static final int JUMP_FIRST = 8;
    private static final int JUMP_LAST = 13;
    private static final int DUCK_FIRST = 14;
    private static final int DUCK_LAST = 20;
    private static final int DEAD_TILE = 21;
    static final int GRABBED_TILE = 22;
    /** Share of the sprite's width the body takes. */
    private static final float BODY_WIDTH = 0.5f;
    private static final float CORNER = 0.1f;

    private final GamePlayScene scene;
    private final RunnerActivity activity;
    private final Body body;
    private final ShapeBodyConnector connector;
    private final Rectangle companion;
    private Fixture fixture;
    private boolean connected;
    private boolean dead;
    private boolean ducking;
    private boolean jumping;
    private float duckTimeLeft;
    private boolean finishReached;

    public Player(final ITiledTextureRegion region, final VertexBufferObjectManager vbom,
                  final GamePlayScene scene) {
        super(START_X, GamePlayScene.GROUND_LEVEL_PX - region.getHeight(), region, vbom);
        this.scene = scene;
        this.activity = scene.getActivity();
        scene.velocity = RUN_VELOCITY;
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.fixedRotation = true;
        bodyDef.position.set(centerX() / GamePlayScene.PTM, centerY() / GamePlayScene.PTM);
        body = scene.physicsWorld.createBody(bodyDef);
        fixture = body.createFixture(createFixtureDef(false));
        body.setUserData("player");
        connector = new ShapeBodyConnector(this, body, (byte) 0);
        scene.physicsWorld.registerPhysicsConnector(connector);
        connected = true;
        scene.physicsWorld.setContactListener(new PlayerContactListener(scene));
        // The shadow under the runner, on the ground line.
        companion = new Rectangle(0, GamePlayScene.GROUND_LEVEL_PX - 3,
                BODY_WIDTH * getWidth(), 6, vbom);
        companion.setColor(0, 0, 0, 0.3f);
        updateCompanion();
        run();
    }

    private float centerX() {
        return getX() + 0.5f * getWidth();
    }

    private float centerY() {
        return getY() + 0.5f * getHeight();
    }

    /**
     * A box of BODY_WIDTH of the sprite, with its lower corners cut so it slides over the seams
     * between ground pieces; a ducking body keeps only the lower half.
     */
    private FixtureDef createFixtureDef(final boolean duck) {
        final float halfWidth = 0.5f * BODY_WIDTH * getWidth() / GamePlayScene.PTM;
        final float halfHeight = 0.5f * getHeight() / GamePlayScene.PTM;
        final float top = duck ? 0 : -halfHeight;
        final PolygonShape shape = new PolygonShape();
        shape.set(new Vector2[]{
                new Vector2(-halfWidth, top),
                new Vector2(halfWidth, top),
                new Vector2(halfWidth, halfHeight - CORNER),
                new Vector2(halfWidth - CORNER, halfHeight),
                new Vector2(-halfWidth + CORNER, halfHeight),
                new Vector2(-halfWidth, halfHeight - CORNER)});
        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 1.0f;
        fixtureDef.friction = 0.0f;
        fixtureDef.restitution = 0.0f;
        return fixtureDef;
    }

    private void setFixture(final boolean duck) {
        final FixtureDef fixtureDef = createFixtureDef(duck);
        body.destroyFixture(fixture);
        fixture = body.createFixture(fixtureDef);
        fixtureDef.shape.dispose();
    }

    private void run() {
        jumping = false;
        animate(frames(RUN_FIRST, RUN_LAST), RUN_FIRST, RUN_LAST, true);
    }

    private static long[] frames(final int first, final int last) {
        final long[] durations = new long[last - first + 1];
        for (int i = 0; i < durations.length; i++) {
            durations[i] = FRAME_TIME;
        }
        return durations;
    }

    public IEntity getCompanion() {
        return companion;
    }

    public boolean isDead() {
        return dead;
    }

    /**
     * True while the body stands on a ground piece, a wheel or a box: touches it from above, not
     * at its side.
     */
    private boolean isOnGround() {
        for (final Contact contact : scene.physicsWorld.getContactList()) {
            if (!contact.isTouching()) {
                continue;
            }
            final Body a = contact.getFixtureA().getBody();
            final Body b = contact.getFixtureB().getBody();
            // The normal points from A to B; y grows downwards.
            final float normalY = contact.getWorldManifold().getNormal().y;
            if (a == body && isSolid(b) && normalY > 0.5f || b == body && isSolid(a) && normalY < -0.5f) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSolid(final Body other) {
        final String kind = PlayerContactListener.kindOf(other.getUserData());
        return "ground".equals(kind) || "wheel".equals(kind) || "box".equals(kind);
    }

    public void jump() {
        if (dead || !isOnGround()) {
            return;
        }
        if (ducking) {
            standUp();
        }
        body.setLinearVelocity(body.getLinearVelocity().x, -JUMP_VELOCITY);
        jumping = true;
        animate(frames(JUMP_FIRST, JUMP_LAST), JUMP_FIRST, JUMP_LAST, false);
        activity.playJumpSound();
    }

    public void duck() {
        if (dead) {
            return;
        }
        duckTimeLeft = DUCK_TIME;
        if (!ducking) {
            ducking = true;
            setFixture(true);
            animate(frames(DUCK_FIRST, DUCK_LAST), DUCK_FIRST, DUCK_LAST, false);
            activity.playDuckSound();
        }
    }

    private void standUp() {
        ducking = false;
        setFixture(false);
        run();
    }

    /**
     * Fires a shot from the muzzle (the scene's hidden sprite on the player) when there is energy:
     * it costs one energy and flies right until it leaves the view.
     */
    public void shoot() {
        if (dead || scene.thirdCount <= 0) {
            return;
        }
        final Hazard shot = scene.obstaclePool.obtainPoolItem();
        final float[] muzzle = scene.hiddenSprite.getSceneCenterCoordinates();
        shot.fire(muzzle[0], muzzle[1] - 0.5f * shot.getHeight(), scene.velocity + SHOT_VELOCITY);
        scene.activeHazards.add(shot);
        scene.addPoints(-1);
        activity.playLaserSound();
    }

    /**
     * Touching a level object: a deadly one kills, a collectable is taken (hidden, its body
     * switched off) and counted. Objects already taken or destroyed are hidden and ignored.
     */
    void touch(final IEntity object, final Body objectBody, final String kind) {
        if (dead || !object.isVisible()) {
            return;
        }
        final ObstacleType type = ObstacleType.fromKind(kind);
        if (type != null) {
            die(type);
            return;
        }
        if ("bolt".equals(kind)) {
            scene.incrementFirstCount();
        } else if ("nut".equals(kind)) {
            scene.incrementSecondCount();
        } else if ("energyBig".equals(kind)) {
            scene.addPoints(BIG_ENERGY);
        } else if ("energy".equals(kind)) {
            scene.addPoints(SMALL_ENERGY);
        } else {
            return;
        }
        object.setVisible(false);
        objectBody.setActive(false);
        final float[] center = object.getSceneCenterCoordinates();
        scene.playEffectAt(center[0], center[1]);
        activity.playCoinSound();
    }

    /** The finish sensor: the level is done, once. */
    void reachFinish() {
        if (dead || finishReached) {
            return;
        }
        finishReached = true;
        activity.playFinalSound();
        scene.showNextLevelScene();
    }

    /**
     * Ends the run: the body stops and lets go of the sprite, so the scene's death animation can
     * move it; then the scene shows the death of that type.
     */
    private void die(final ObstacleType type) {
        if (dead) {
            return;
        }
        dead = true;
        stopAnimation(DEAD_TILE);
        scene.physicsWorld.unregisterPhysicsConnector(connector);
        connected = false;
        body.setLinearVelocity(0, 0);
        body.setActive(false);
        companion.setVisible(false);
        switch (type) {
            case PIT:
                activity.playDropSound();
                break;
            case ZOMBIE:
                activity.playZombieBiteSound();
                break;
            case HAND:
                activity.playSlapSound();
                break;
            case SAW:
                activity.playCutSound();
                break;
            default:
                activity.playImpactSound();
                break;
        }
        scene.vibrate();
        scene.showDeathScene(type);
    }

    /** Back to the start, alive, standing and running (restart). */
    public void reset() {
        dead = false;
        finishReached = false;
        clearEntityModifiers();
        setScale(1.0f);
        setColor(1, 1, 1);
        if (ducking) {
            ducking = false;
            setFixture(false);
        }
        setPosition(START_X, GamePlayScene.GROUND_LEVEL_PX - getHeight());
        body.setTransform(centerX() / GamePlayScene.PTM, centerY() / GamePlayScene.PTM, 0);
        body.setLinearVelocity(0, 0);
        body.setActive(true);
        body.setAwake(true);
        if (!connected) {
            scene.physicsWorld.registerPhysicsConnector(connector);
            connected = true;
        }
        companion.setVisible(true);
        updateCompanion();
        run();
    }

    private void updateCompanion() {
        // The shadow shrinks as the runner rises: half size 1.6 m up.
        final float height = GamePlayScene.GROUND_LEVEL_PX - (getY() + getHeight());
        companion.setScale(Math.max(0.3f, 1.0f - height / 100.0f));
        companion.setX(getX() + 0.5f * (getWidth() - companion.getWidth()));
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (dead) {
            return;
        }
        body.setLinearVelocity(scene.velocity / GamePlayScene.PTM, body.getLinearVelocity().y);
        if (ducking) {
            duckTimeLeft -= pSecondsElapsed;
            if (duckTimeLeft <= 0) {
                standUp();
            }
        } else if (jumping && body.getLinearVelocity().y >= 0 && isOnGround()) {
            run();
        }
        updateCompanion();
        if (getY() + getHeight() > GamePlayScene.GROUND_LEVEL_PX + PIT_DEPTH) {
            die(ObstacleType.PIT);
        }
    }
}
