package com.mellavex.game.pigrun.gameplay;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;

/**
 * What a contact causes, run on the update thread outside the physics step: a shot destroys the
 * enemy, the runner reaches the finish or touches a level object.
 */
final class ContactTask implements Runnable {
    private final GamePlayScene scene;
    private final Hazard shot;
    private final IEntity object;
    private final Body body;
    private final String kind;

    ContactTask(final GamePlayScene scene, final Hazard shot, final IEntity object, final Body body,
                final String kind) {
        this.scene = scene;
        this.shot = shot;
        this.object = object;
        this.body = body;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (shot != null) {
            shot.hit(object, body);
        } else if ("finish".equals(kind)) {
            scene.getPlayer().reachFinish();
        } else {
            scene.getPlayer().touch(object, body, kind);
        }
    }
}
