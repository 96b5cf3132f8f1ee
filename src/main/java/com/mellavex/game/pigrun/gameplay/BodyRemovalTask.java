package com.mellavex.game.pigrun.gameplay;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * Destroys one body of the level's world when the level is left.
 */
final class BodyRemovalTask implements Runnable {
    private final GamePlayScene scene;
    private final Body body;

    BodyRemovalTask(final GamePlayScene scene, final Body body) {
        this.scene = scene;
        this.body = body;
    }

    @Override
    public void run() {
        scene.physicsWorld.destroyBody(body);
    }
}
