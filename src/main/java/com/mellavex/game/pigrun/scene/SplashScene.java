/*
 * Shows gfx/splashScreen.cn.png as the scene background for two seconds, then hands over to the
 * menu. onInit loads the texture and region that applyResources needs. applyResources centres a
 * sprite of that region within a fixed 800 by 480 area and installs it as a SpriteBackground.
 * onStart registers a timer whose SplashTimerCallback unregisters it, loads the menu resources and
 * shows the first screen. onHide unloads the texture.
 */
package com.mellavex.game.pigrun.scene;

import com.mellavex.game.pigrun.RunnerActivity;

import java.io.IOException;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.debug.Debug;

/**
 * The sole purpose of this scene is to display the splash screen for a few
 * seconds.
 * 
 */
public final class SplashScene extends BaseScene {
    /**
     * Animation delay time.
     */
    private final float delay = 2.0f;

    private Sprite backgroundSprite;
    private AssetBitmapTexture backgroundTexture;
    private ITextureRegion backgroundRegion;

    public SplashScene(RunnerActivity activity) {
        super(activity);
    }

    @Override
    public final void applyResources() {
        // The layout size is fixed here rather than read from the camera.
        float maxWidth = 800.0f;
        float maxHeight = 480.0f;
        // E.g. a 600 by 400 region gives x = (800 - 600) * 0.5 = 100 and y = (480 - 400) * 0.5 =
        // 40.
        float x = (maxWidth - backgroundRegion.getWidth()) * 0.5f;
        float y = (maxHeight - backgroundRegion.getHeight()) * 0.5f;

        backgroundSprite = new Sprite(x, y, backgroundRegion,
                activity.getVertexBufferObjectManager());
        setBackground(new SpriteBackground(backgroundSprite));
    }

    @Override
    public final void onHide() {
        detachChild(backgroundSprite);
        backgroundTexture.unload();
    }

    @Override
    public final void onInit() {
        try {
            backgroundTexture = new AssetBitmapTexture(
                    activity.getTextureManager(), activity.getAssets(),
                    "gfx/splashScreen.cn.png", TextureOptions.BILINEAR);
            backgroundRegion = TextureRegionFactory
                    .extractFromTexture(backgroundTexture);
            backgroundTexture.load();
        } catch (IOException e) {
            // On failure only a message is logged, and backgroundRegion stays unset for
            // applyResources.
            Debug.e("Error loading background");
        }
    }

    @Override
    public final void onStart() {
        // Show this scene for the given delay - then launch the main menu.
        registerUpdateHandler(new TimerHandler(delay, true,
                new SplashTimerCallback(this)));
    }
}
