// Stand-in for AndEngine's Box2D extension PhysicsConnector: copies a body's position (and
// rotation) onto a shape after each physics step. The members keep the short names that
// subclasses use: b the shape, c the body, d / e the x / y offsets, f / g the shape's half width
// and height, h / i whether position / rotation are updated, j the pixel-to-metre ratio,
// a() the per-step sync and a(float) the sync blended by the step's fraction.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.shape.IShape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.util.math.MathUtils;

public class PhysicsConnector implements IUpdateHandler {
    protected final IShape b;
    protected final Body c;
    protected final float d;
    protected final float e;
    protected final float f;
    protected final float g;
    protected boolean h;
    protected boolean i;
    protected final float j;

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
        this.b = pAreaShape;
        this.c = pBody;
        this.h = pUpdatePosition;
        this.i = pUpdateRotation;
        this.d = pOffsetX;
        this.e = pOffsetY;
        this.f = pAreaShape.getWidth() * 0.5f;
        this.g = pAreaShape.getHeight() * 0.5f;
        this.j = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
    }

    public Body getBody() {
        return this.c;
    }

    /** Puts the shape's centre (plus the offsets) on the body and turns it with the body. */
    protected void a() {
        if (this.h) {
            final Vector2 position = this.c.getPosition();
            this.b.setPosition(position.x * this.j - this.f + this.d, position.y * this.j - this.g + this.e);
        }
        if (this.i) {
            this.b.setRotation(MathUtils.radToDeg(this.c.getAngle()));
        }
    }

    /**
     * Moves the shape the fraction pAlpha of the way from where it is to where the body puts it
     * (1: onto the body).
     */
    protected void a(final float pAlpha) {
        final float remaining = 1.0f - pAlpha;
        if (this.h) {
            final Vector2 position = this.c.getPosition();
            this.b.setPosition(remaining * this.b.getX() + pAlpha * (position.x * this.j - this.f + this.d),
                    remaining * this.b.getY() + pAlpha * (position.y * this.j - this.g + this.e));
        }
        if (this.i) {
            this.b.setRotation(remaining * this.b.getRotation() + pAlpha * MathUtils.radToDeg(this.c.getAngle()));
        }
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        this.a();
    }

    @Override
    public void reset() {
    }
}
