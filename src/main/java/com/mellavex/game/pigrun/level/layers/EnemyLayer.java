/*
 * Builds each enemy's sprite, records its kind of motion and a per-enemy offset array, and lets
 * ObjectLayer add the sensor body. As an update handler, the layer moves every non-static enemy
 * each frame: it measures how far ahead of the runner the enemy is, changes the offset by its kind
 * of motion, and calls place so sprite and body follow together. restore clears the offsets, so
 * advance and resume bring enemies back to their start.
 */
package com.mellavex.game.pigrun.level.layers;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.mellavex.game.pigrun.RunnerActivity;
import com.mellavex.game.pigrun.gameplay.GamePlayScene;
import com.mellavex.game.pigrun.level.layers.entities.DropType;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;

/**
 * Enemies of a segment, all sensors. Walking enemies and barrels set off toward the runner once it
 * comes within reach, buried enemies rise out of the ground, hanging enemies swing up and down,
 * flying enemies hover and may drop to the ground; fire stays put. They move in this layer's
 * update, and advance or resume puts them back at their places.
 */
public final class EnemyLayer extends ObjectLayer implements IUpdateHandler
{
    /**
     * Motion codes kept in moves, one per enemy; only STAY gets a static body.
     */
    private static final int STAY = 0;
    private static final int WALK = 1;
    private static final int RUN = 2;
    private static final int ROLL = 3;
    private static final int HANG = 4;
    private static final int RISE = 5;
    private static final int FLY = 6;
    /**
     * Speeds in metres per second, applied to the offsets each frame.
     */
    private static final float WALK_SPEED = 1.5f;
    private static final float RUN_SPEED = 3.0f;
    private static final float ROLL_SPEED = 3.0f;
    private static final float RISE_SPEED = 4.0f;
    private static final float DROP_SPEED = 8.0f;
    /**
     * Reaches are distances in metres from the runner to an enemy's current left edge; the two
     * drop reaches end up in offset slot 2.
     */
    private static final float WALK_REACH = 12.0f;
    private static final float RISE_REACH = 6.0f;
    private static final float DROP_BEFORE_REACH = 8.0f;
    private static final float DROP_AFTER_REACH = 3.0f;
    private FixtureDef sensorDef;
    /**
     * Indexed like sprites, bodies and places; addEnemy appends here before calling add so the
     * indices line up.
     */
    private ArrayList<Integer> moves;
    /** Per enemy: dx and dy from its place (m), its drop reach (m), and 1 once it has set off. */
    private ArrayList<float[]> offsets;
    /**
     * Seconds summed over every update, the clock behind the swinging and the hovering.
     */
    private float time;
    
    public EnemyLayer(final GamePlayScene scene) {
        super(scene, 8);
        this.sensorDef = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 0.0f, true);
        this.moves = new ArrayList<Integer>();
        this.offsets = new ArrayList<float[]>();
        this.time = 0.0f;
        // Registered on the scene so onUpdate runs with the scene's updates.
        this.scene.registerUpdateHandler(this);
    }
    
    /**
     * move is one of the kinds of motion above; reach is how near (m) the runner comes before a
     * flying enemy drops, 0 for none.
     */
    private void addEnemy(final Sprite sprite, final float x, final float y, final String kind, final int move, final float reach) {
        this.moves.add(move);
        this.offsets.add(new float[] { 0.0f, 0.0f, reach, 0.0f });
        // Every kind but fire gets a kinematic body, which place moves by setTransform each frame.
        this.add(sprite, x, y, kind, move == STAY ? BodyDef.BodyType.StaticBody : BodyDef.BodyType.KinematicBody, this.sensorDef, false);
        // The new enemy's index is the last; restore gives a buried enemy its starting sink right
        // away.
        this.restore(this.sprites.size() - 1);
    }
    
    private TiledSprite obstacle(final int tile) {
        final RunnerActivity activity = this.scene.getActivity();
        final TiledSprite sprite = new TiledSprite(0.0f, 0.0f, activity.getObstacleTiledRegion(), activity.getVertexBufferObjectManager());
        sprite.setCurrentTileIndex(tile);
        return sprite;
    }
    
    private AnimatedSprite animated(final AnimatedSprite sprite, final long frameDuration) {
        sprite.animate(frameDuration);
        return sprite;
    }
    
    public final void addEnemy(final float x, final float y) {
        final RunnerActivity activity = this.scene.getActivity();
        this.addEnemy(this.animated(new AnimatedSprite(0.0f, 0.0f, activity.getEnemyTiledRegion(), activity.getVertexBufferObjectManager()), 150L), x, y, "enemy", WALK, 0.0f);
    }
    
    public final void addSmallEnemy(final float x, final float y) {
        this.addEnemy(this.obstacle(0), x, y, "smallEnemy", RUN, 0.0f);
    }
    
    public final void addHangingEnemy(final float x, final float y) {
        this.addEnemy(this.obstacle(3), x, y, "hangingEnemy", HANG, 0.0f);
    }
    
    public final void addBuriedEnemy(final float x, final float y) {
        this.addEnemy(this.obstacle(6), x, y, "buriedEnemy", RISE, 0.0f);
    }
    
    public final void addBarrel(final float x, final float y) {
        this.addEnemy(this.obstacle(1), x, y, "barrel", ROLL, 0.0f);
    }
    
    public final void addFire(final float x, final float y) {
        final RunnerActivity activity = this.scene.getActivity();
        this.addEnemy(this.animated(new AnimatedSprite(0.0f, 0.0f, activity.getFireTiledRegion(), activity.getVertexBufferObjectManager()), 60L), x, y, "fire", STAY, 0.0f);
    }
    
    public final void addFlyingEnemy(final float x, final float y, final DropType dropType) {
        final RunnerActivity activity = this.scene.getActivity();
        final float reach;
        switch (dropType) {
        case DROP_BEFORE:
            reach = DROP_BEFORE_REACH;
            break;
        case DROP_AFTER:
            reach = DROP_AFTER_REACH;
            break;
        // Any other drop type leaves reach at 0, so the enemy only hovers.
        default:
            reach = 0.0f;
            break;
        }
        this.addEnemy(this.animated(new AnimatedSprite(0.0f, 0.0f, activity.getBatTiledRegion(), activity.getVertexBufferObjectManager()), 100L), x, y, "flyingEnemy", FLY, reach);
    }
    
    /**
     * Back at its place and at rest; a buried enemy sinks just below the ground again.
     */
    @Override
    protected final void restore(final int i) {
        final float[] offset = this.offsets.get(i);
        offset[0] = 0.0f;
        // Only a buried enemy starts lowered: by its scaled height in metres plus 0.5, so a 1.5 m
        // tall one gets dy 2.0 and its top sits 0.5 m below its place's bottom line.
        offset[1] = this.moves.get(i) == RISE ? this.sprites.get(i).getHeightScaled() / GamePlayScene.PTM + 0.5f : 0.0f;
        offset[3] = 0.0f;
        this.sprites.get(i).setRotation(0.0f);
        super.restore(i);
        // super.restore sets the sprite at its bare place; this second call applies the sink, and
        // without it a buried enemy would reappear already risen.
        this.place(i, offset[0], offset[1]);
    }
    
    @Override
    public final void onUpdate(final float secondsElapsed) {
        this.time += secondsElapsed;
        // Player x goes from pixels to metres, the unit of places and offsets.
        final float runnerX = this.scene.getPlayer().getX() / GamePlayScene.PTM;
        for (int i = 0; i < this.sprites.size(); ++i) {
            final int move = this.moves.get(i);
            if (move == STAY) {
                continue;
            }
            final float[] place = this.places.get(i);
            final float[] offset = this.offsets.get(i);
            // Example: progress 40, place 10, offset -2 and the runner at 45 give a distance of 3
            // m.
            final float distance = this.progress + place[0] + offset[0] - runnerX;
            switch (move) {
            case WALK:
            case RUN:
            case ROLL:
                // offset[3] latches once an enemy sets off, so it keeps going whatever the
                // distance later is.
                if (offset[3] > 0.0f || distance < WALK_REACH) {
                    offset[3] = 1.0f;
                    // A falling dx moves it left, toward the runner.
                    offset[0] -= secondsElapsed * (move == WALK ? WALK_SPEED : move == RUN ? RUN_SPEED : ROLL_SPEED);
                    if (move == ROLL) {
                        // The angle is the distance rolled over the circumference of the unscaled
                        // width: a 1 m barrel that has rolled π m turns 360 degrees.
                        this.sprites.get(i).setRotation((float) (-360.0f * offset[0] / (Math.PI * this.sprites.get(i).getWidth() / GamePlayScene.PTM)));
                    }
                }
                break;
            case HANG:
                // Swings within ±1 m with a period of π s; place[0] as the phase keeps neighbours
                // out of step.
                offset[1] = (float) Math.sin(2.0f * this.time + place[0]);
                break;
            case RISE:
                // Rises at 4 m/s only while the runner is within 6 m, stopping at offset 0, its
                // own place.
                if (distance < RISE_REACH && offset[1] > 0.0f) {
                    offset[1] = Math.max(0.0f, offset[1] - secondsElapsed * RISE_SPEED);
                }
                break;
            case FLY:
                if (offset[2] > 0.0f && (offset[3] > 0.0f || distance < offset[2])) {
                    // Falls until its bottom reaches the ground.
                    offset[3] = 1.0f;
                    // Drops at 8 m/s; the min stops dy where place y plus dy equals GROUND_LEVEL.
                    offset[1] = Math.min(GamePlayScene.GROUND_LEVEL - place[1], offset[1] + secondsElapsed * DROP_SPEED);
                }
                else {
                    // With no drop, or before the runner is in reach, it bobs ±0.3 m with a period
                    // of 2π/3 s.
                    offset[1] = 0.3f * (float) Math.sin(3.0f * this.time + place[0]);
                }
                break;
            }
            // Sprite and body follow the new offset together.
            this.place(i, offset[0], offset[1]);
        }
    }
    
    @Override
    public final void reset() {
    }
}
