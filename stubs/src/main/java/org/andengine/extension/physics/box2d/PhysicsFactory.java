// Stand-in for AndEngine's Box2D extension PhysicsFactory: fixture definitions, and bodies made
// from shapes: the body sits at the shape's centre in scene coordinates (pixels / 32 = metres),
// turned as the shape is, with one fixture of the shape's scaled size.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.shape.IAreaShape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsFactory {
    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
        return createFixtureDef(pDensity, pElasticity, pFriction, false);
    }

    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction,
            final boolean pSensor) {
        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        fixtureDef.isSensor = pSensor;
        return fixtureDef;
    }

    public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IAreaShape pAreaShape,
            final BodyType pBodyType, final FixtureDef pFixtureDef) {
        // Only the default of 32 pixels per metre is used, while AndEngine's PhysicsFactory also
        // has overloads of these methods that take a ratio.
        final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        final PolygonShape box = new PolygonShape();
        box.setAsBox(pAreaShape.getWidthScaled() * 0.5f / ratio, pAreaShape.getHeightScaled() * 0.5f / ratio);
        return createBody(pPhysicsWorld, pAreaShape, pBodyType, pFixtureDef, box);
    }

    /** The circle's diameter is the shape's scaled width. */
    public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final IAreaShape pAreaShape,
            final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final CircleShape circle = new CircleShape();
        circle.setRadius(pAreaShape.getWidthScaled() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
        return createBody(pPhysicsWorld, pAreaShape, pBodyType, pFixtureDef, circle);
    }

    private static Body createBody(final PhysicsWorld pPhysicsWorld, final IAreaShape pAreaShape,
            final BodyType pBodyType, final FixtureDef pFixtureDef, final Shape pShape) {
        final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        final float[] center = pAreaShape.getSceneCenterCoordinates();
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        bodyDef.position.set(center[0] / ratio, center[1] / ratio);
        bodyDef.angle = (float) Math.toRadians(pAreaShape.getRotation());
        final Body body = pPhysicsWorld.createBody(bodyDef);
        final Shape previousShape = pFixtureDef.shape;
        pFixtureDef.shape = pShape;
        body.createFixture(pFixtureDef);
        pFixtureDef.shape = previousShape;
        pShape.dispose();
        return body;
    }
}
