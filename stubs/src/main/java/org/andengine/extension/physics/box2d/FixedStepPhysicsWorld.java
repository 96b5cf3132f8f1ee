// Stand-in for AndEngine's Box2D extension FixedStepPhysicsWorld: steps the gdx World in fixed
// steps of 1 / pStepsPerSecond s (as many as the elapsed time holds), then runs the connectors
// with the fraction of a step that is left over: updateShape(1 - leftover / step).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class FixedStepPhysicsWorld extends PhysicsWorld {
    /** A step counts as due when this little time of it is missing (float rounding). */
    private static final float STEP_TOLERANCE = 1e-5f;

    private final float mStepLength;
    private float mSecondsElapsedAccumulator;

    public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep) {
        super(pGravity, pAllowSleep);
        this.mStepLength = 1.0f / pStepsPerSecond;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        this.mSecondsElapsedAccumulator += pSecondsElapsed;
        while (this.mSecondsElapsedAccumulator + STEP_TOLERANCE >= this.mStepLength) {
            this.mWorld.step(this.mStepLength, this.mVelocityIterations, this.mPositionIterations);
            this.mSecondsElapsedAccumulator = Math.max(0.0f, this.mSecondsElapsedAccumulator - this.mStepLength);
        }
        final float alpha = 1.0f - this.mSecondsElapsedAccumulator / this.mStepLength;
        for (final PhysicsConnector connector : new ArrayList<PhysicsConnector>(this.mPhysicsConnectors)) {
            connector.updateShape(alpha);
        }
    }

    @Override
    public void reset() {
        super.reset();
        this.mSecondsElapsedAccumulator = 0.0f;
    }
}
