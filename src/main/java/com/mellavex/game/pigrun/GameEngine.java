/*
 * Camera that follows a chase entity, minus a horizontal offset, and keeps its vertical view
 * inside the level's bounds when clamped. Each onUpdate first applies any pending offset ease,
 * then runs the update handlers and the HUD. It then recomputes parallaxX from how far the entity
 * sits from the camera centre and recentres on the entity through the clamping setCenter override.
 * Scene coordinates are scaled by 5 around the centre before the usual camera offset is applied.
 */
package com.mellavex.game.pigrun;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.util.math.MathUtils;

public final class GameEngine extends Camera
{
    private IEntity chaseEntity;
    private float offsetX;
    /**
     * Package-visible; it is only recomputed while a chase entity is set and otherwise keeps its
     * last value.
     */
    float parallaxX;
    private float levelMidY;
    private float levelBottom;
    private float levelHeight;
    private float levelSpan;
    protected boolean clamped;
    /**
     * One-shot request: the next onUpdate moves offsetX by one unit, down when it is zero or more
     * (so 0 becomes -1) and up otherwise, then clears the flag.
     */
    private boolean pendingEase;

    /**
     * The level spans from 0 up to levelTop; for levelTop 960 the span is 960 and the middle is
     * 480.
     */
    public GameEngine(final float width, final float height, final float levelTop) {
        super(0.0f, 0.0f, width, height);
        this.parallaxX = 0.0f;
        this.levelBottom = 0.0f;
        this.levelHeight = levelTop;
        this.levelSpan = this.levelHeight - this.levelBottom;
        this.levelMidY = this.levelBottom + 0.5f * this.levelSpan;
        this.clamped = true;
        this.pendingEase = false;
    }

    public final void startOffsetEase() {
        this.pendingEase = true;
    }

    /**
     * Also cancels any ease requested by startOffsetEase that has not yet run.
     */
    public final void setOffset(final float offsetX) {
        this.offsetX = offsetX;
        this.pendingEase = false;
    }

    public final void setClamped(final boolean clamped) {
        this.clamped = clamped;
    }

    @Override
    protected final void applySceneToCameraSceneOffset(final float[] sceneCoordinates) {
        // Scales the coordinates by 5 on both axes around the camera center before passing them on.
        MathUtils.scaleAroundCenter(sceneCoordinates, 5.0f, 5.0f, this.getCenterX(), this.getCenterY());
        super.applySceneToCameraSceneOffset(sceneCoordinates);
    }

    @Override
    public final void onUpdate(final float secondsElapsed) {
        if (this.pendingEase) {
            if (this.offsetX >= 0.0f) {
                --this.offsetX;
            }
            else {
                ++this.offsetX;
            }
            this.pendingEase = false;
        }
        if (this.mUpdateHandlers != null) {
            this.mUpdateHandlers.onUpdate(secondsElapsed);
        }
        if (this.getHUD() != null) {
            this.getHUD().onUpdate(secondsElapsed);
        }
        if (this.chaseEntity != null) {
            final float[] sceneCenterCoordinates = this.chaseEntity.getSceneCenterCoordinates();
            // Example: entity x 500, offset 0, centerX 400 and secondsElapsed 0.5 give
            // (3456 + 200) / 10 = 365.6.
            this.parallaxX = (3456.0f + (sceneCenterCoordinates[0] - this.offsetX - this.getCenterX()) / secondsElapsed) / 10.0f;
            this.setCenter(sceneCenterCoordinates[0] - this.offsetX, sceneCenterCoordinates[1]);
        }
    }

    @Override
    public final void reset() {
        this.chaseEntity = null;
        this.offsetX = 0.0f;
        // Restores a fixed 800x480 view; the centre then goes through the override, so with
        // clamping on its y may end up away from 240.
        this.set(0.0f, 0.0f, 800.0f, 480.0f);
        this.setCenter(400.0f, 240.0f);
    }

    @Override
    public final void setCenter(final float x, final float y) {
        super.setCenter(x, y);
        // Keep the view inside the level's vertical bounds
        if (this.clamped) {
            float levelMidY;
            // A level shorter than the view cannot fill it, so the view is centred on the level's
            // middle.
            if (this.levelSpan < this.getHeight()) {
                levelMidY = this.levelMidY;
            }
            else {
                final float centerY = this.getCenterY();
                final float belowBottom = this.levelBottom - this.getYMin();
                final boolean isBelowBottom = belowBottom > 0.0f;
                final float aboveTop = this.getYMax() - this.levelHeight;
                final boolean isAboveTop = aboveTop > 0.0f;
                // Example with view height 480, level 0 to 960 and centre y 200: yMin is -40, so
                // belowBottom is 40 and the centre moves up to 240, putting the view's bottom on
                // the level's bottom.
                if (isBelowBottom) {
                    if (isAboveTop) {
                        levelMidY = centerY - aboveTop + belowBottom;
                    }
                    else {
                        levelMidY = centerY + belowBottom;
                    }
                }
                else if (isAboveTop) {
                    levelMidY = centerY - aboveTop;
                }
                else {
                    levelMidY = centerY;
                }
            }
            super.setCenter(this.getCenterX(), levelMidY);
        }
    }

    @Override
    public final void setChaseEntity(final IEntity chaseEntity) {
        this.chaseEntity = chaseEntity;
    }
}
