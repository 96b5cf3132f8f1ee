// Stand-in for AndEngine's Box2D extension PhysicsWorld: an update handler around a gdx-box2d
// World. Each update steps the world by the elapsed time and then runs the registered physics
// connectors, which move their shapes onto their bodies.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
    public static final int VELOCITY_ITERATIONS_DEFAULT = 8;
    public static final int POSITION_ITERATIONS_DEFAULT = 8;

    protected final World mWorld;
    protected final List<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();
    protected int mVelocityIterations = VELOCITY_ITERATIONS_DEFAULT;
    protected int mPositionIterations = POSITION_ITERATIONS_DEFAULT;

    public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
        this.mWorld = new World(pGravity, pAllowSleep);
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        this.mWorld.step(pSecondsElapsed, this.mVelocityIterations, this.mPositionIterations);
        for (final PhysicsConnector connector : new ArrayList<PhysicsConnector>(this.mPhysicsConnectors)) {
            connector.onUpdate(pSecondsElapsed);
        }
    }

    @Override
    public void reset() {
        for (final PhysicsConnector connector : this.mPhysicsConnectors) {
            connector.reset();
        }
    }

    public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
        this.mPhysicsConnectors.add(pPhysicsConnector);
    }

    public boolean unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
        return this.mPhysicsConnectors.remove(pPhysicsConnector);
    }

    public void clearPhysicsConnectors() {
        this.mPhysicsConnectors.clear();
    }

    public Body createBody(final BodyDef pBodyDef) {
        return this.mWorld.createBody(pBodyDef);
    }

    /** Also drops the connectors of the body. Not to be called inside a contact callback. */
    public void destroyBody(final Body pBody) {
        final Iterator<PhysicsConnector> connectors = this.mPhysicsConnectors.iterator();
        while (connectors.hasNext()) {
            if (connectors.next().getBody() == pBody) {
                connectors.remove();
            }
        }
        this.mWorld.destroyBody(pBody);
    }

    /** A snapshot of the world's bodies, so bodies can be destroyed while it is walked. */
    public Iterator<Body> getBodies() {
        final Array<Body> bodies = new Array<Body>();
        this.mWorld.getBodies(bodies);
        final List<Body> list = new ArrayList<Body>(bodies.size);
        for (final Body body : bodies) {
            list.add(body);
        }
        return list.iterator();
    }

    public Array<Contact> getContactList() {
        return this.mWorld.getContactList();
    }

    public void setContactListener(final ContactListener pContactListener) {
        this.mWorld.setContactListener(pContactListener);
    }

    public void clearForces() {
        this.mWorld.clearForces();
    }
}
