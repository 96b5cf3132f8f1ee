// Stand-in for AndEngine's Box2D extension PhysicsConnector: copies a body's position (and
// rotation) onto a shape after each physics step: updateShape() once a step, and
// updateShape(float) blended by the step's fraction.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.shape.IShape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.util.math.MathUtils;

public class PhysicsConnector implements IUpdateHandler {
    protected final IShape mShape;
    protected final Body mBody;
    protected final float mOffsetX;
    protected final float mOffsetY;
    protected final float mShapeHalfBaseWidth;
    protected final float mShapeHalfBaseHeight;
    protected boolean mUpdatePosition;
    protected boolean mUpdateRotation;
    protected final float mPixelToMeterRatio;

    public PhysicsConnector(final IAreaShape pAreaShape, final Body pBody) {
        this(pAreaShape, pBody, true, true, 0.0f, 0.0f);
    }

    public PhysicsConnector(final IAreaShape pAreaShape, final Body pBody, final boolean pUpdatePosition,
            final boolean pUpdateRotation) {
        this(pAreaShape, pBody, pUpdatePosition, pUpdateRotation, 0.0f, 0.0f);
    }

    public PhysicsConnector(final IAreaShape pAreaShape, final Body pBody, final float pOffsetX,
            final float pOffsetY) {
        this(pAreaShape, pBody, true, true, pOffsetX, pOffsetY);
    }

    private PhysicsConnector(final IAreaShape pAreaShape, final Body pBody, final boolean pUpdatePosition,
            final boolean pUpdateRotation, final float pOffsetX, final float pOffsetY) {
        this.mShape = pAreaShape;
        this.mBody = pBody;
        this.mUpdatePosition = pUpdatePosition;
        this.mUpdateRotation = pUpdateRotation;
        this.mOffsetX = pOffsetX;
        this.mOffsetY = pOffsetY;
        this.mShapeHalfBaseWidth = pAreaShape.getWidth() * 0.5f;
        this.mShapeHalfBaseHeight = pAreaShape.getHeight() * 0.5f;
        // The ratio is fixed at the default of 32 pixels per metre, while AndEngine's
        // PhysicsConnector also has constructors that take a ratio.
        this.mPixelToMeterRatio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
    }

    public Body getBody() {
        return this.mBody;
    }

    /** Puts the shape's centre (plus the offsets) on the body and turns it with the body. */
    protected void updateShape() {
        if (this.mUpdatePosition) {
            final Vector2 position = this.mBody.getPosition();
            this.mShape.setPosition(position.x * this.mPixelToMeterRatio - this.mShapeHalfBaseWidth + this.mOffsetX, position.y * this.mPixelToMeterRatio - this.mShapeHalfBaseHeight + this.mOffsetY);
        }
        if (this.mUpdateRotation) {
            this.mShape.setRotation(MathUtils.radToDeg(this.mBody.getAngle()));
        }
    }

    /**
     * Moves the shape the fraction pAlpha of the way from where it is to where the body puts it
     * (1: onto the body).
     */
    protected void updateShape(final float pAlpha) {
        final float remaining = 1.0f - pAlpha;
        if (this.mUpdatePosition) {
            final Vector2 position = this.mBody.getPosition();
            this.mShape.setPosition(remaining * this.mShape.getX() + pAlpha * (position.x * this.mPixelToMeterRatio - this.mShapeHalfBaseWidth + this.mOffsetX),
                    remaining * this.mShape.getY() + pAlpha * (position.y * this.mPixelToMeterRatio - this.mShapeHalfBaseHeight + this.mOffsetY));
        }
        if (this.mUpdateRotation) {
            this.mShape.setRotation(remaining * this.mShape.getRotation() + pAlpha * MathUtils.radToDeg(this.mBody.getAngle()));
        }
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        this.updateShape();
    }

    @Override
    public void reset() {
    }
}
