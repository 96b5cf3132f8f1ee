/*
 * Plays a short story made of two frames and an arrow, one step per finished touch. onInit loads
 * story3.xml and takes frame 1, frame 2 and the arrow by indexes 0 to 2. applyResources needs
 * those regions; it places frame 2 PADDING beyond frame 1's getMaxX and getMaxY and makes the
 * camera chase pointerEntity from frame 1's centre. Taps first pan to frame 2, then pop the arrow
 * onto it, and the next tap or a back press shows the first screen.
 */
package com.mellavex.game.pigrun.scene;

import com.mellavex.game.pigrun.RunnerActivity;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseExponentialOut;
import org.andengine.util.texturepack.TexturePack;
import org.andengine.util.texturepack.TexturePackLoader;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;
import org.andengine.util.texturepack.exception.TexturePackParseException;

/**
 * Displays a story in 3 frames, advanced by touch.
 * 
 */
public final class ThreeFrameStoryScene
        extends BaseScene
        implements IOnSceneTouchListener {

    private static final float PADDING = 100.0f;

    /**
     * Starts at 1 in applyResources and is raised before each action, so the first tap runs case 2
     * and the third tap leaves the story.
     */
    private int step;

    private TexturePack texturePack;
    private TexturePackTextureRegionLibrary textureLibrary;

    private ITextureRegion frame1Region;
    private Sprite frame1Sprite;
    private ITextureRegion frame2Region;
    private Sprite frame2Sprite;
    private ITextureRegion arrowRegion;
    /**
     * Attached to frame 2 only when step 3 arrives.
     */
    private Sprite arrowSprite;

    /**
     * Set inside the try block of onInit, so a parse failure leaves it null for applyResources.
     */
    private VertexBufferObjectManager vertexManager;
    private Entity pointerEntity;
    /**
     * Scales from 0.3 to 1.0 over 0.8 seconds with an elastic ease; used once, for the arrow.
     */
    private IEntityModifier scaleModifier;

    public ThreeFrameStoryScene(RunnerActivity activity) {
        super(activity);
    }

    @Override
    public final void applyResources() {
        setBackground(new Background(0, 0, 0));

        frame1Sprite = new Sprite(PADDING, PADDING, frame1Region,
                vertexManager);
        // E.g. with PADDING 100 and frame 1 ending at 700 by 500, frame 2 starts at (800, 600).
        frame2Sprite = new Sprite(PADDING + frame1Sprite.getMaxX(),
                PADDING + frame1Sprite.getMaxY(), frame2Region,
                vertexManager);

        // Position relative to the frame.
        arrowSprite = new Sprite(292, 46, arrowRegion,
                vertexManager);

        pointerEntity = new Entity();
        attachChild(pointerEntity);

        attachChild(frame1Sprite);
        attachChild(frame2Sprite);

        float[] start = centerOf(frame1Sprite);
        pointerEntity.setPosition(start[0], start[1]);
        // Unclamps the camera and makes it follow pointerEntity, so panTo scrolls the view.
        getEngine().setClamped(false);
        getEngine().setChaseEntity(pointerEntity);
        step = 1;
        setOnSceneTouchListener(this);
    }

    @Override
    public final void onHide() {
        // Only the texture is unloaded; the sprites and the camera chase are left as they are.
        texturePack.unloadTexture();
    }

    @Override
    public final void onInit() {
        TexturePackLoader loader = null;

        try {
            loader = new TexturePackLoader(activity.getAssets(),
                    activity.getTextureManager());
            texturePack = loader.loadFromAsset("gfx/story/story3.xml",
                    "gfx/story/");
            texturePack.loadTexture();

            textureLibrary = texturePack.getTexturePackTextureRegionLibrary();
            frame1Region = textureLibrary.get(0);
            frame2Region = textureLibrary.get(1);
            arrowRegion = textureLibrary.get(2);
            vertexManager = activity.getVertexBufferObjectManager();
            scaleModifier = new ScaleModifier(0.8f, 0.3f, 1.0f,
                    EaseElasticOut.getInstance());
            scaleModifier.setAutoUnregisterWhenFinished(true);

        } catch (TexturePackParseException e) {
            // A parse failure is only logged, leaving the regions unset.
            Debug.e(e);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back leaves the story for the first screen at any step.
        activity.showScreenOne();
    }

    @Override
    public final boolean onSceneTouchEvent(Scene pScene, TouchEvent event) {
        // Only action-up events count, so one tap advances one step.
        if (event.isActionUp()) {
            step++;
            if (step > 3) {
                activity.showScreenOne();
            } else {
                switch (step) {
                case 1:
                    panTo(centerOf(frame1Sprite));
                    break;

                case 2:
                    panTo(centerOf(frame2Sprite));
                    break;

                // Pops the arrow in on frame 2, growing from its origin corner with scale centre
                // (0, 0).
                case 3:
                    frame2Sprite.attachChild(arrowSprite);
                    scaleModifier.reset();
                    arrowSprite.setScaleCenter(0, 0);
                    arrowSprite.registerEntityModifier(scaleModifier);
                    break;
                }
            }
        }
        // Returning false reports the touch as not handled by this listener.
        return false;
    }

    /**
     * @param rect the shape to measure
     * @return The center of that shape.
     */
    private static float[] centerOf(RectangularShape rect) {
        // Adds half the size to the position, e.g. y = 100 and height = 300 give 250.
        return new float[] {
                rect.getX() + (rect.getWidth() * 0.5f),
                rect.getY() + (rect.getHeight() * 0.5f)
        };
    }

    private void panTo(float[] location) {
        // Clears any running pan, so the new one starts from the entity's current position and
        // takes 1 second.
        pointerEntity.clearEntityModifiers();
        pointerEntity.registerEntityModifier(
                new MoveModifier(1.0f, pointerEntity.getX(), location[0],
                        pointerEntity.getY(), location[1],
                        EaseExponentialOut.getInstance()));
    }
}
