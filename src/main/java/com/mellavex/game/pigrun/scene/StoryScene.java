/*
 * Plays an intro comic panel by panel, one step per finished touch. onInit loads two texture packs
 * and takes five panel regions, a speech bubble and fifteen captions from them by index.
 * applyResources needs those regions; it lays the panels out across the scene and makes the camera
 * chase an invisible pointerEntity that starts at the centre of panel 1. Each tap raises step:
 * some steps pan pointerEntity to the next panel, and others attach a caption to the panel in view
 * and pop it in with the shared scaleModifier. Past step 17, or on back, the first level is
 * loaded.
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
 * Displays the story panel by panel, advanced by touch.
 * 
 */
public final class StoryScene
        extends BaseScene
        implements IOnSceneTouchListener {
    /**
     * Gap in scene units between neighbouring panels and between the scene origin and panel 1.
     */
    private static final float PADDING = 100.0f;
    /**
     * Current story step; applyResources sets it to 1 and onSceneTouchEvent raises it by one per
     * tap before acting, so successive taps run cases 2 to 17.
     */
    private int step;
    private Sprite storyPanel1Sprite;
    private Sprite storyPanel2Sprite;
    private Sprite storyPanel3Sprite;
    private Sprite storyPanel4Sprite;
    private Sprite storyPanel5Sprite;
    private Sprite speechBubbleSprite;
    /**
     * Each caption is attached to one panel when its step arrives, and some are detached again by
     * a later step.
     */
    private Sprite caption1Sprite;
    private Sprite caption2Sprite;
    private Sprite caption3Sprite;
    private Sprite caption4Sprite;
    private Sprite caption5Sprite;
    private Sprite caption6Sprite;
    private Sprite caption7Sprite;
    private Sprite caption8Sprite;
    private Sprite caption9Sprite;
    private Sprite caption10Sprite;
    private Sprite caption11Sprite;
    private Sprite caption12Sprite;
    private Sprite caption13Sprite;
    private Sprite caption14Sprite;
    private Sprite caption15Sprite;
    /**
     * Two packs hold the story art; onHide unloads both textures.
     */
    private TexturePack storyPack1;
    private TexturePack storyPack2;
    private TexturePackTextureRegionLibrary storyLibrary1;
    private TexturePackTextureRegionLibrary storyLibrary2;
    private ITextureRegion storyPanel1Region;
    private ITextureRegion storyPanel2Region;
    private ITextureRegion storyPanel3Region;
    private ITextureRegion storyPanel4Region;
    private ITextureRegion storyPanel5Region;
    private ITextureRegion caption1Region;
    private ITextureRegion caption2Region;
    private ITextureRegion caption3Region;
    private ITextureRegion caption4Region;
    private ITextureRegion caption5Region;
    private ITextureRegion caption6Region;
    private ITextureRegion caption7Region;
    private ITextureRegion caption8Region;
    private ITextureRegion caption9Region;
    private ITextureRegion caption10Region;
    private ITextureRegion caption11Region;
    private ITextureRegion caption12Region;
    private ITextureRegion caption13Region;
    private ITextureRegion caption14Region;
    private ITextureRegion caption15Region;
    private ITextureRegion speechBubbleRegion;
    /**
     * Set only in the second try block of onInit, so the sprites built in applyResources depend on
     * story2.xml loading.
     */
    private VertexBufferObjectManager vbom;
    /**
     * Entity the camera chases; moving it with panTo scrolls the view between panels.
     */
    private Entity pointerEntity;
    /**
     * One modifier shared by every pop-in, scaling from 0.3 to 1.0 over 0.8 seconds with an
     * elastic ease; each use resets it before registering it on the next sprite.
     */
    private IEntityModifier scaleModifier;



    public StoryScene(RunnerActivity activity) {
        super(activity);
    }

    @Override
    public final void applyResources() {
        setBackground(new Background(0, 0, 0));

        // Each next panel starts PADDING past the previous panel's getMaxX, and panels 2 and 4
        // also start PADDING past the previous getMaxY, so the panels zigzag between a row at y =
        // PADDING and a lower row.
        storyPanel1Sprite = new Sprite(PADDING, PADDING, storyPanel1Region, vbom);
        storyPanel2Sprite = new Sprite(PADDING + storyPanel1Sprite.getMaxX(),
                PADDING + storyPanel1Sprite.getMaxY(), storyPanel2Region, vbom);
        storyPanel3Sprite = new Sprite(PADDING + storyPanel2Sprite.getMaxX(), PADDING,
                storyPanel3Region, vbom);
        storyPanel4Sprite = new Sprite(PADDING + storyPanel3Sprite.getMaxX(),
                PADDING + storyPanel3Sprite.getMaxY(), storyPanel4Region, vbom);
        storyPanel5Sprite = new Sprite(PADDING + storyPanel4Sprite.getMaxX(), PADDING,
                storyPanel5Region, vbom);

        // Position relative to the frame.
        speechBubbleSprite = new Sprite(51, 22, speechBubbleRegion, vbom);
        // Captions that share coordinates, such as 1 and 2 or 12 and 13, replace each other at the
        // same spot on the same panel.
        caption1Sprite = new Sprite(225, 32, caption1Region, vbom);
        caption2Sprite = new Sprite(225, 32, caption2Region, vbom);
        caption3Sprite = new Sprite(245, 12, caption3Region, vbom);
        caption4Sprite = new Sprite(224, 58, caption4Region, vbom);
        caption5Sprite = new Sprite(299, 59, caption5Region, vbom);
        caption6Sprite = new Sprite(14, 18, caption6Region, vbom);
        caption7Sprite = new Sprite(15, 113, caption7Region, vbom);
        caption8Sprite = new Sprite(15, 14, caption8Region, vbom);
        caption9Sprite = new Sprite(38, 100, caption9Region, vbom);
        caption10Sprite = new Sprite(33, -10, caption10Region, vbom);
        caption11Sprite = new Sprite(14, 18, caption11Region, vbom);
        caption12Sprite = new Sprite(504, 202, caption12Region, vbom);
        caption13Sprite = new Sprite(504, 202, caption13Region, vbom);
        caption14Sprite = new Sprite(52, 148, caption14Region, vbom);
        caption15Sprite = new Sprite(0, 109, caption15Region, vbom);
        pointerEntity = new Entity();
        attachChild(pointerEntity);

        attachChild(storyPanel1Sprite);
        attachChild(storyPanel2Sprite);
        attachChild(storyPanel3Sprite);
        attachChild(storyPanel4Sprite);
        attachChild(storyPanel5Sprite);

        // Starting the pointer at panel 1's centre means the first view already shows panel 1, and
        // step is set to 1 to match.
        float[] start = centerOf(storyPanel1Sprite);
        pointerEntity.setPosition(start[0], start[1]);
        // Unclamps the camera so it follows pointerEntity from panel to panel.
        getEngine().setClamped(false);
        getEngine().setChaseEntity(pointerEntity);
        step = 1;
        // The touch listener is set only after every sprite it uses has been built.
        setOnSceneTouchListener(this);
    }

    /**
     * @param rect the shape to measure
     * @return The center of that shape.
     */
    private static float[] centerOf(RectangularShape rect) {
        // Adds half the width and height to the shape's x and y, e.g. x = 100 and width = 400 give
        // 300.
        return new float[] {
                rect.getX() + (rect.getWidth() * 0.5f),
                rect.getY() + (rect.getHeight() * 0.5f)
        };
    }

    /**
     * Moves pointerEntity, and with it the chasing camera, from where it is now to location over 1
     * second with an exponential ease-out.
     */
    private void panTo(float[] location) {
        // Drops an unfinished pan so a quick second tap starts from the current position instead
        // of running two moves at once.
        pointerEntity.clearEntityModifiers();
        pointerEntity.registerEntityModifier(
                new MoveModifier(1.0f, pointerEntity.getX(), location[0],
                        pointerEntity.getY(), location[1],
                        EaseExponentialOut.getInstance()));
    }

    @Override
    public final void onHide() {
        // Only the textures are unloaded; the sprites stay attached.
        storyPack1.unloadTexture();
        storyPack2.unloadTexture();
    }

    @Override
    public final void onInit() {
        TexturePackLoader loader = null;

        try {
            loader = new TexturePackLoader(activity.getAssets(),
                    activity.getTextureManager());
            storyPack1 = loader.loadFromAsset("gfx/story/story1.xml",
                    "gfx/story/");
            storyPack1.loadTexture();

            storyLibrary1 = storyPack1.getTexturePackTextureRegionLibrary();
            // Regions are taken by their index in story1.xml: 0 to 2 are panels 1 to 3, 3 is the
            // speech bubble and 4 is caption 1.
            storyPanel1Region = storyLibrary1.get(0);
            storyPanel2Region = storyLibrary1.get(1);
            storyPanel3Region = storyLibrary1.get(2);
            speechBubbleRegion = storyLibrary1.get(3);
            caption1Region = storyLibrary1.get(4);

        } catch (TexturePackParseException e) {
            // A parse failure is only logged, leaving this pack's regions null for applyResources.
            Debug.e(e);
        }

        try {
            loader = new TexturePackLoader(activity.getAssets(),
                    activity.getTextureManager());
            storyPack2 = loader.loadFromAsset("gfx/story/story2.xml",
                    "gfx/story/");
            storyPack2.loadTexture();
            
            storyLibrary2 = storyPack2.getTexturePackTextureRegionLibrary();
            // story2.xml supplies panels 4 and 5 at indexes 0 and 1 and captions 2 to 15 at
            // indexes 2 to 15, so each caption's index equals its number.
            storyPanel4Region = storyLibrary2.get(0);
            storyPanel5Region = storyLibrary2.get(1);
            caption2Region = storyLibrary2.get(2);
            caption3Region = storyLibrary2.get(3);
            caption4Region = storyLibrary2.get(4);
            caption5Region = storyLibrary2.get(5);
            caption6Region = storyLibrary2.get(6);
            caption7Region = storyLibrary2.get(7);
            caption8Region = storyLibrary2.get(8);
            caption9Region = storyLibrary2.get(9);
            caption10Region = storyLibrary2.get(10);
            caption11Region = storyLibrary2.get(11);
            caption12Region = storyLibrary2.get(12);
            caption13Region = storyLibrary2.get(13);
            caption14Region = storyLibrary2.get(14);
            caption15Region = storyLibrary2.get(15);
            vbom = activity.getVertexBufferObjectManager();
            scaleModifier = new ScaleModifier(0.8f, 0.3f, 1.0f,
                    EaseElasticOut.getInstance());
            // Each run removes itself from its sprite when finished, leaving that sprite at full
            // scale.
            scaleModifier.setAutoUnregisterWhenFinished(true);
        } catch (TexturePackParseException e) {
            Debug.e(e);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back skips the rest of the story and loads the first level.
        activity.loadFirstLevel();
    }

    @Override
    public final boolean onSceneTouchEvent(Scene pScene, TouchEvent event) {
        // Only action-up events advance the story, so a tap counts once rather than once per down,
        // move and up event.
        if (event.isActionUp()) {
            step++;
            // After step 17 each further tap calls loadFirstLevel again, because step keeps
            // growing.
            if (step > 17) {
                activity.loadFirstLevel();
            } else {
                // Steps 3, 8, 10 and 12 pan to panels 2 to 5; every other listed step pops a
                // caption in on the panel in view.
                switch (step) {
                    // Story Panel 1
                    case 1:
                        panTo(centerOf(storyPanel1Sprite));
                        break;
                    case 2:
                        // Pop-in pattern shared by every caption step: attach, rewind the shared
                        // modifier, choose the point it grows from, then register it.
                        storyPanel1Sprite.attachChild(speechBubbleSprite);
                        scaleModifier.reset();
                        // Scale centre at (width, height), the corner opposite the sprite's
                        // origin, so the bubble grows out from there.
                        speechBubbleSprite.setScaleCenter(speechBubbleSprite.getWidth(), 
                                speechBubbleSprite.getHeight());
                        speechBubbleSprite.registerEntityModifier(scaleModifier);
                        break;
                        // Story Panel 2
                    case 3:
                        panTo(centerOf(storyPanel2Sprite));
                        break;
                    case 4:
                        storyPanel2Sprite.attachChild(caption1Sprite);
                        scaleModifier.reset();
                        // A scale centre of (0, height) makes the caption grow out of the corner
                        // at its origin x and its far y edge.
                        caption1Sprite.setScaleCenter(0, caption1Sprite.getHeight());
                        caption1Sprite.registerEntityModifier(scaleModifier);
                        break;
                    case 5:
                        storyPanel2Sprite.attachChild(caption2Sprite);
                        // Caption 2 takes caption 1's place at the same coordinates.
                        caption1Sprite.detachSelf();
                        scaleModifier.reset();
                        caption2Sprite.setScaleCenter(0, caption2Sprite.getHeight());
                        caption2Sprite.registerEntityModifier(scaleModifier);
                        break;
                    case 6:
                        caption2Sprite.detachSelf();
                        // Children are drawn in attach order, so caption3 is drawn over caption12
                        // and caption14.
                        storyPanel2Sprite.attachChild(caption14Sprite);
                        storyPanel2Sprite.attachChild(caption12Sprite);
                        storyPanel2Sprite.attachChild(caption3Sprite);
                        scaleModifier.reset();
                        caption3Sprite.setScaleCenter(0, caption3Sprite.getHeight());
                        caption3Sprite.registerEntityModifier(scaleModifier);
                        break;
                    case 7:
                        // All three captions from step 6 are removed before the next three are
                        // shown.
                        caption3Sprite.detachSelf();
                        caption12Sprite.detachSelf();
                        caption14Sprite.detachSelf();
                        storyPanel2Sprite.attachChild(caption15Sprite);
                        storyPanel2Sprite.attachChild(caption13Sprite);
                        storyPanel2Sprite.attachChild(caption4Sprite);
                        scaleModifier.reset();
                        caption4Sprite.setScaleCenter(caption4Sprite.getWidth(), 
                                caption4Sprite.getHeight());
                        caption4Sprite.registerEntityModifier(scaleModifier);
                        break;
                        // Story Panel 3
                    case 8:
                        panTo(centerOf(storyPanel3Sprite));
                        break;
                    case 9:
                        storyPanel3Sprite.attachChild(caption5Sprite);
                        scaleModifier.reset();
                        // Caption 5 grows from its origin corner.
                        caption5Sprite.setScaleCenter(0, 0);
                        caption5Sprite.registerEntityModifier(scaleModifier);
                        break;
                        // Story Panel 4
                    case 10:
                        panTo(centerOf(storyPanel4Sprite));
                        break;
                    case 11:
                        storyPanel4Sprite.attachChild(caption6Sprite);
                        scaleModifier.reset();
                        caption6Sprite.setScaleCenter(caption6Sprite.getWidth(), caption6Sprite.getHeight());
                        caption6Sprite.registerEntityModifier(scaleModifier);
                        break;
                        // Story Panel 5
                    case 12:
                        panTo(centerOf(storyPanel5Sprite));
                        break;
                    case 13:
                        storyPanel5Sprite.attachChild(caption7Sprite);
                        scaleModifier.reset();
                        caption7Sprite.setScaleCenter(caption7Sprite.getWidth(), caption7Sprite.getHeight());
                        caption7Sprite.registerEntityModifier(scaleModifier);
                        break;
                    case 14:
                        storyPanel5Sprite.attachChild(caption8Sprite);
                        // Caption 7 stays on screen but its animation stops where it is; step 15
                        // removes it together with caption 8.
                        caption7Sprite.clearEntityModifiers();
                        scaleModifier.reset();
                        caption8Sprite.setScaleCenter(caption8Sprite.getWidth(), caption8Sprite.getHeight());
                        caption8Sprite.registerEntityModifier(scaleModifier);
                        break;
                    case 15:
                        storyPanel5Sprite.attachChild(caption9Sprite);
                        caption7Sprite.detachSelf();
                        caption8Sprite.detachSelf();
                        scaleModifier.reset();
                        caption9Sprite.setScaleCenter(caption9Sprite.getWidth(), caption9Sprite.getHeight());
                        caption9Sprite.registerEntityModifier(scaleModifier);
                        break;
                    case 16:
                        storyPanel5Sprite.attachChild(caption10Sprite);
                        // Same pairing as steps 14 and 15: caption 9 is frozen here and removed
                        // together with caption 10 at step 17.
                        caption9Sprite.clearEntityModifiers();
                        scaleModifier.reset();
                        caption10Sprite.setScaleCenter(caption10Sprite.getWidth(), caption10Sprite.getHeight());
                        caption10Sprite.registerEntityModifier(scaleModifier);
                        break;
                    case 17:
                        storyPanel5Sprite.attachChild(caption11Sprite);
                        caption9Sprite.detachSelf();
                        caption10Sprite.detachSelf();
                        scaleModifier.reset();
                        caption11Sprite.setScaleCenter(caption11Sprite.getWidth(), caption11Sprite.getHeight());
                        caption11Sprite.registerEntityModifier(scaleModifier);
                        break;
                    default:
                        centerOf(storyPanel5Sprite);
                        break;
                }
            }
        }
        // Returning true marks the touch as handled by this scene.
        return true;
    }
}
