package com.mellavex.game.pigrun.scene;

import com.mellavex.game.pigrun.RunnerActivity;

import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The LoadingScene shows a progress image and a spinning pig animation.
 * 
 */
public final class LoadingScene extends BaseScene {
    /**
     * Constant for how long this scene should be visible.
     */
    public static final float DISPLAY_TIME = 0.5f;

    /**
     * Progress image.
     */
    private Sprite progressSprite;
    private AnimatedSprite spinnerSprite;

    public LoadingScene(RunnerActivity activity) {
        super(activity);
    }

    @Override
    public final void applyResources() {
        // Clamps the camera and clears any chase entity a story scene set, so the view stays still.
        getEngine().setClamped(true);
        getEngine().setChaseEntity(null);
        getEngine().setCenter(getWidth() * 0.5f, getHeight() * 0.5f);
        // A chase offset of zero, which also drops a queued ease, stops any leftover camera motion.
        getEngine().setOffset(0.0f);

        setBackground(new Background(0, 0, 0));

        final VertexBufferObjectManager vertexBufferObjectManager = activity.getVertexBufferObjectManager();

        // Add a loading image.
        progressSprite = new Sprite(229, 260, activity.getProgressRegion(),
                vertexBufferObjectManager);

        spinnerSprite = new AnimatedSprite(285, 150, activity.getCoinTiledRegion(),
                vertexBufferObjectManager);
        // Four frames, 0 to 3, at 100 ms each, looping: one full turn every 400 ms.
        spinnerSprite.animate(new long[] {
                100,
                100,
                100,
                100
        }, 0, 3, true);

        // Spinning pig is directly added to scene, not to the progress
        // image itself.
        attachChild(progressSprite);
        attachChild(spinnerSprite);
    }

    @Override
    public final void onHide() {
        // Only the spinner is detached; the progress image stays attached.
        detachChild(spinnerSprite);
    }

    @Override
    public final void onInit() {
    }

    @Override
    public final void onStart() {
    }
}
