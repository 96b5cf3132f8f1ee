package com.mellavex.game.pigrun.gameplay;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import org.andengine.entity.IEntity;

/**
 * Watches the runner's and the shots' contacts. A contact may not change the world, so what it
 * causes (collecting, dying, destroying an enemy, the finish) is queued as a ContactTask for the
 * start of the next update.
 */
final class PlayerContactListener implements ContactListener {
    private final GamePlayScene scene;

    PlayerContactListener(final GamePlayScene scene) {
        this.scene = scene;
    }

    /**
     * The kind of a body's or sprite's user data: a String is the kind itself, an entity carries
     * the kind as its own user data.
     */
    static String kindOf(final Object userData) {
        if (userData instanceof String) {
            return (String) userData;
        }
        if (userData instanceof IEntity && ((IEntity) userData).getUserData() instanceof String) {
            return (String) ((IEntity) userData).getUserData();
        }
        return null;
    }

    @Override
    public void beginContact(final Contact contact) {
        final Body a = contact.getFixtureA().getBody();
        final Body b = contact.getFixtureB().getBody();
        if ("player".equals(a.getUserData())) {
            touched(null, b);
        } else if ("player".equals(b.getUserData())) {
            touched(null, a);
        } else if ("shot".equals(kindOf(a.getUserData()))) {
            touched((Hazard) a.getUserData(), b);
        } else if ("shot".equals(kindOf(b.getUserData()))) {
            touched((Hazard) b.getUserData(), a);
        }
    }

    private void touched(final Hazard shot, final Body other) {
        final Object userData = other.getUserData();
        final String kind = kindOf(userData);
        if (kind == null) {
            return;
        }
        if (shot != null) {
            // Shots destroy the enemies alone.
            if ("enemy".equals(kind) || kind.endsWith("Enemy")) {
                scene.getActivity().runOnUpdateThread(
                        new ContactTask(scene, shot, (IEntity) userData, other, kind));
            }
        } else if ("finish".equals(kind) || userData instanceof IEntity) {
            scene.getActivity().runOnUpdateThread(new ContactTask(scene, null,
                    userData instanceof IEntity ? (IEntity) userData : null, other, kind));
        }
    }

    @Override
    public void endContact(final Contact contact) {
    }

    @Override
    public void preSolve(final Contact contact, final Manifold oldManifold) {
    }

    @Override
    public void postSolve(final Contact contact, final ContactImpulse impulse) {
    }
}
