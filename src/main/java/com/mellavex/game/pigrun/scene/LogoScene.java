/*
 * Shows the logo on a white background. onInit loads gfx/logo.png into a texture and region, and
 * applyResources relies on that region to build the logo sprite and animate it in. Over 1.5
 * seconds with an elastic ease, the horizontally centred sprite moves down to the vertical centre
 * while growing from 0.3 to full scale. onStart registers a 6-second timer whose LogoTimerCallback
 * only removes the timer again. onHide detaches the sprite and unloads the texture.
 */
package com.mellavex.game.pigrun.scene;

import com.mellavex.game.pigrun.RunnerActivity;

import java.io.IOException;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.ease.EaseElasticInOut;

/**
 * Shows the animated logo on a white background.
 * 
 */
public final class LogoScene extends BaseScene {
    /**
     * Timer length in seconds; the handler is built as repeating, but its callback unregisters it
     * the first time it fires.
     */
    private final float delay = 6.0f;
    private Sprite logoSprite;
    private AssetBitmapTexture logoTexture;
    private ITextureRegion logoRegion;

    public LogoScene(RunnerActivity activity) {
        super(activity);

        setBackground(new Background(1f, 1f, 1f));
    }

    @Override
    public final void applyResources() {
        logoSprite = new Sprite(0, 0, logoRegion,
                activity.getVertexBufferObjectManager());
        float maxWidth = activity.getEngine().getCamera().getWidth();
        float maxHeight = activity.getEngine().getCamera().getHeight();
        // Horizontal centring, e.g. an 800-wide camera and a 300-wide logo give x = (800 - 300) *
        // 0.5 = 250.
        logoSprite.setPosition((maxWidth - logoSprite.getWidth()) * 0.5f,
                -600.0f);
        attachChild(logoSprite);

        // End point of the drop, e.g. a 480-high camera and a 200-high logo give y = (480 - 200) *
        // 0.5 = 140.
        float finalPositionY = (maxHeight - logoSprite.getHeight()) * 0.5f;
        MoveYModifier firstModifier = new MoveYModifier(1.5f, -700.0f,
                finalPositionY, EaseElasticInOut.getInstance());
        firstModifier.setAutoUnregisterWhenFinished(true);

        ScaleModifier zoomIn = new ScaleModifier(1.5f, 0.3f, 1f, 0.3f, 1f,
                EaseElasticInOut.getInstance());
        zoomIn.setAutoUnregisterWhenFinished(true);

        ParallelEntityModifier mixer = new ParallelEntityModifier(
                firstModifier, zoomIn);
        mixer.setAutoUnregisterWhenFinished(true);

        ScaleModifier zoomOut = new ScaleModifier(1.5f, 0.1f, 1f, 1f, 1f);

        SequenceEntityModifier sem = new SequenceEntityModifier(mixer,
                zoomOut);

        // Registers the move and the zoom as one parallel modifier; both last 1.5 seconds, so they
        // end together.
        logoSprite.registerEntityModifier(mixer);
    }

    @Override
    public final void onHide() {
        detachChild(logoSprite);
        logoTexture.unload();
    }

    @Override
    public final void onInit() {
        try {
            logoTexture = new AssetBitmapTexture(activity.getTextureManager(),
                    activity.getAssets(), "gfx/logo.png",
                    TextureOptions.BILINEAR);
            logoRegion = TextureRegionFactory.extractFromTexture(logoTexture);
            logoTexture.load();
        } catch (IOException e) {
            // On failure only a message is logged, and logoRegion stays unset for applyResources.
            Debug.e("Error loading background");
        }
    }

    @Override
    public final void onStart() {
        // Stop the timer once the given delay has passed.
        registerUpdateHandler(new TimerHandler(delay, true,
                new LogoTimerCallback(this)));
    }
}
