/*
 * Runs one level of a side-scrolling runner on AndEngine with a Box2D physics world, and owns its
 * HUD counters and every overlay menu shown during play. applyResources builds the background,
 * physics world, level controller, player, HUD and the pause and quit menus, then opens either a
 * tutorial panel or an ad popup. That call parks the game behind the popup. Each frame, updateGame
 * animates the control icons, recycles hazards and latches level completion, then defers to the
 * base scene. The static paused flag gates updateGame: pauseGame sets it, and startCountdown
 * clears it or hands it to a countdown. onMenuItemClicked and onBackPressed switch between these
 * overlays, and disposeScene tears down the physics bodies, menus and HUD when the scene is left.
 */
package com.mellavex.game.pigrun.gameplay;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;

import com.badlogic.gdx.physics.box2d.Body;
import com.mellavex.ad.AdManager;
import com.mellavex.game.pigrun.RunnerActivity;
import com.mellavex.game.pigrun.data.PigrunDatabase;
import com.mellavex.game.pigrun.data.PlayerFallEase;
import com.mellavex.game.pigrun.scene.BaseScene;
import com.mellavex.game.pigrun.scene.menu.BaseMenuItem;
import com.mellavex.game.pigrun.scene.menu.MenuAnimator;
import com.mellavex.game.pigrun.scene.menu.MenuButton;
import com.mellavex.game.pigrun.scene.menu.MenuItemState;
import com.mellavex.game.pigrun.level.LevelController;
import com.mellavex.game.pigrun.world.background.ParallaxBackground;
import com.mellavex.game.pigrun.world.background.ParallaxLayer;
import com.mellavex.game.pigrun.world.obstacle.ObstacleSpawner;
import com.mellavex.game.pigrun.world.obstacle.effect.EffectItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.TextMenuItem;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.debug.Debug;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseElasticInOut;

/**
 * Acts as the click listener for the pause, quit, death, next-level and ad menus, so every menu
 * item in the scene is dispatched through onMenuItemClicked by its numeric ID.
 */
public final class GamePlayScene extends BaseScene implements MenuScene.IOnMenuItemClickListener {
    /**
     * Pixels per physics meter: with 32 px per meter, GROUND_LEVEL of 12 meters maps to 12 * 32 =
     * 384 px, the value held by GROUND_LEVEL_PX.
     */
    public static final float PTM = 32.0f;
    /**
     * Menu item IDs matched in onMenuItemClicked; the quit dialog's two text items use 999, which
     * hits the default branch and reports the click as unhandled.
     */
    private static final int MENU_RESTART = 0;
    private static final int MENU_QUIT = 1;
    private static final int MENU_QUIT_OK = 2;
    private static final int MENU_QUIT_CANCEL = 3;
    private static final int MENU_NEXT_LEVEL = 4;
    private static final int MENU_LEVEL_SELECT = 5;
    private static final int MENU_RESUME = 6;
    private static final int MENU_PLAY = 7;
    private static final int MENU_VOLUME = 8;
    private static final int MENU_FINAL_SCENE = 9;
    private static final int MENU_AD_QUIT = 10;
    private static final int MENU_AD_DOWNLOAD = 11;
    /**
     * Scale step applied to a control icon on each unpaused frame while it grows toward 1 or
     * shrinks toward 0.3.
     */
    private static final float SCALE_FACTOR = 0.03f;
    /**
     * HUD layout constants: icons sit at LEFT_MARGIN_ICONS + k * COLUMN_WIDTH and live counters at
     * LEFT_MARGIN_REQ + k * COLUMN_WIDTH for column k from 0 to 3; the third column's counter, for
     * example, sits at 70 + 2 * 170 = 410.
     */
    private static final float hudIconsMarginTop = -2;
    private static final float liveScoreMarginTop = 3;
    /**
     * Hazards currently in play; updateGame returns entries to obstaclePool and removes them once
     * they pass the horizontal test there.
     */
    LinkedList<Hazard> activeHazards = new LinkedList<Hazard>();
    /**
     * Static, so it is shared by every instance of this scene; applyResources sets it back to
     * false on each build, and while it is true updateGame returns before doing any work.
     */
    public static boolean paused = false;
    public PhysicsWorld physicsWorld;
    /**
     * Distance counter shown in the fourth HUD column; it is written only through setFourthCount
     * and by the restart branch.
     */
    public int fourthCount;
    /**
     * Collected through addEffect and exposed by getEffects; this class only fills the list and
     * never reads from it.
     */
    private ArrayList<EffectItem> effects;
    public ObstaclePool obstaclePool;
    public static final float GROUND_LEVEL = 12F;
    public static final float GROUND_LEVEL_PX = 384F;
    private static final float LEFT_MARGIN_ICONS = 4f;
    private static final float LEFT_MARGIN_REQ = 70f;
    private static final float COLUMN_WIDTH = 170f;
    /**
     * Horizontal shift that keeps a "/required" label just to the right of its live number: the
     * label starts one ZERO_WIDTH past the counter and moves another ZERO_WIDTH each time the
     * counter gains a digit.
     */
    private static final float ZERO_WIDTH = 22f;
    public ObstacleSpawner obstacleSpawner;
    LevelController levelController;
    LevelData levelInfo;
    private AnimatedSprite animatedSprite;
    private ParallaxBackground parallaxBackground;
    private ButtonSprite pauseButton;
    private LoopEntityModifier pulseModifier;
    Player player;
    /**
     * Attached to the player and made fully transparent in applyResources, so it follows the
     * player without ever being seen.
     */
    Sprite hiddenSprite;
    private TiledSprite weaponButton;
    private Sprite duckIcon;
    private Sprite jumpIcon;
    private Sprite weaponIcon;
    /**
     * Target flags read each frame by updateGame: true grows the matching icon toward scale 1,
     * false shrinks it back toward 0.3.
     */
    boolean duckIconActive;
    boolean jumpIconActive;
    boolean weaponIconActive;
    /**
     * Tracks whether the weapon button and its icon are currently shown; addPoints updates it from
     * the sign of thirdCount.
     */
    boolean iconsVisible;
    /**
     * Set by onResume and by the Resume item, and cleared by Restart, Play and the ad buttons;
     * startCountdown runs the on-screen countdown only while it is true.
     */
    boolean popupRequested = false;

    private VertexBufferObjectManager bufferManager;
    private static Random random = new Random();
    private Text firstCountText;
    private Text secondCountText;
    private Text requiredCountText1;
    private Text requiredCountText2;
    private Text requiredCountText4;
    private Text requiredCountText3;
    Text countdownText;
    /**
     * Vertical position of the "/required" labels, 20 px below liveScoreMarginTop, so each label
     * sits under and to the right of its counter.
     */
    private static final float requiredScoreMarginTop = 23;
    private Text fourthCountText;
    int thirdCount;
    private Text thirdCountText;
    private int firstCount;
    private int secondCount;
    CountDownTimer countdownTimer;
    /**
     * Latched to true by updateGame once the level goal is met; only applyResources and the
     * Restart branch set it back to false.
     */
    private boolean levelCompleted = false;
    MenuScene pauseMenu;
    MenuScene quitMenu;
    HUD hud;
    /**
     * Rebuilt by showNextLevelScene and then compared by reference in onBackPressed, so pressing
     * back leaves it open; it stays null until the first level clear.
     */
    MenuScene nextLevelMenu = null;
    MenuScene deathScene;
    /**
     * Index into popupItems that applyResources draws at random from 0 to getAdCount() - 1.
     */
    private int popupIndex = 0;
    /**
     * Chooses which result menu showPopupAd opens: true for the next-level menu and false for the
     * death menu; showDeathScene and showNextLevelScene set it before the ad popup is used.
     */
    private boolean showNextLevelPopup = true;
    MenuScene popupAdScene;
    /**
     * One ad menu item per ad region, built in onInit; applyResources indexes into this array, so
     * onInit must have run first.
     */
    private SpriteMenuItem[] popupItems;


    public GamePlayScene(RunnerActivity activity) {
        super(activity);
    }

    /**
     * Counts the decimal digits of a non-negative int by comparing it against powers of ten; for
     * example, 999 returns 3 and 1000 returns 4, and Integer.MAX_VALUE reaches the final branch
     * and returns 10. A negative value passes the first test and returns 1.
     */
    private static int countDigits(int value) {
        int digits;
        if (value < 10) {
            digits = 1;
        } else if (value < 100) {
            digits = 2;
        } else if (value < 1000) {
            digits = 3;
        } else if (value < 10000) {
            digits = 4;
        } else if (value < 100000) {
            digits = 5;
        } else if (value < 1000000) {
            digits = 6;
        } else if (value < 10000000) {
            digits = 7;
        } else if (value < 100000000) {
            digits = 8;
        } else if (value < 1000000000) {
            digits = 9;
        } else {
            digits = 10;
        }
        return digits;
    }

    /**
     * Removes all physics bodies and detaches the player, the menus and the HUD
     * before the scene is left.
     */
    void disposeScene() {
        // Each body is removed by a task queued on the update thread, not while the iterator is
        // still walking the world's body list; an exception from one body is logged so the loop
        // goes on to the rest.
        final Iterator<Body> bodies = physicsWorld.getBodies();
        while (bodies.hasNext()) {
            try {
                final Body body = bodies.next();
                activity.runOnUpdateThread(new BodyRemovalTask(this, body));
            } catch (Exception e) {
                Debug.e(e);
            }
        }
        // These calls run right after the removals are queued, so the world is reset and its
        // connectors cleared before the queued removal tasks execute.
        physicsWorld.clearForces();
        physicsWorld.clearPhysicsConnectors();
        physicsWorld.reset();
        // Drops the camera's chase target before the player is detached, so the camera is no
        // longer tied to an entity that is about to be disposed.
        getEngine().setChaseEntity(null);
        player.clearUpdateHandlers();
        this.detachChild(player);
        // Guards against disposing the player a second time if an earlier teardown already did.
        if (!player.isDisposed()) {
            player.dispose();
        }
        levelController.clearSegments();
        pauseMenu.clearChildScene();
        pauseMenu.clearMenuItems();
        quitMenu.clearChildScene();
        quitMenu.clearMenuItems();
        // The death, next-level and ad scenes are created only on demand, so each may still be
        // null here and is cleared only if it was ever built.
        if (deathScene != null) {
            deathScene.clearChildScene();
            deathScene.clearMenuItems();
        }
        if (nextLevelMenu != null) {
            nextLevelMenu.clearChildScene();
            nextLevelMenu.clearMenuItems();
        }
        if (popupAdScene != null) {
            popupAdScene.clearChildScene();
            popupAdScene.clearMenuItems();
        }
        // The HUD is emptied and unregistered from the engine last, after every menu that was
        // opened on it has been cleared.
        hud.detachChildren();
        hud.clearTouchAreas();
        hud.detachSelf();
        getEngine().setHUD(null);
        this.detachChildren();
        this.clearTouchAreas();
        System.gc();
    }


    /**
     * Opens the result menu selected by showNextLevelPopup as a modal child of the HUD, then may
     * show a full-screen ad.
     */
    final void showPopupAd() {
        Log.e("GamePlayScene", "showPopupAd ...");
        if (showNextLevelPopup) {
            hud.setChildScene(nextLevelMenu, false, true, true);
        } else {
            hud.setChildScene(deathScene, false, true, true);
        }

        // rRand is drawn from 0 to 10; values 6 and up show an ad on both paths, and after a level
        // clear a 5 also qualifies, so the next-level path gets one more value than the death
        // path.
        final int rRand = MathUtils.random(0, 10);
        if (rRand >= 6 || (showNextLevelPopup && rRand > 4)) {
            AdManager.show(activity);
        }
    }


    /**
     * Switches music back to the game track, then either starts the visible countdown or unpauses
     * at once.
     */
    private void startCountdown() {
        activity.resumeCurrentMusic();
        activity.pauseMenuMusic();
        // The countdown runs only when a resume was requested and the run is still live; a cleared
        // level or a dead player unpauses at once through the else branch.
        if (popupRequested && !levelCompleted && !player.isDead()) {
            countdownText.setVisible(true);
            countdownText.setText("3");
            // CountdownTask is posted to the UI thread, where Android's CountDownTimer is created,
            // because this method is also reached from menu callbacks on the engine side.
            activity.runOnUiThread(new CountdownTask(this));
        } else {
            paused = false;
        }
    }


    @Override
    public void applyResources() {
        // Builds the whole level in a fixed order: background, physics, level content, player,
        // HUD, the pause and quit menus, and finally the opening popup. The HUD and the menus must
        // exist before the popup is attached to the HUD as a child scene.
        bufferManager = activity.getVertexBufferObjectManager();
        getEngine().setCenter(getWidth() / 2, getHeight() / 2);
        getEngine().setClamped(true);
        // Clears state left over from a previous run of this scene, including the static paused
        // flag that another instance may have set.
        paused = false;
        levelCompleted = false;
        activity.selectRandomGameMusic();
        // Level data is read once from the database, which is closed right away; the counters
        // below read their targets from levelInfo.
        final PigrunDatabase pigrunDatabase = new PigrunDatabase(activity);
        levelInfo = pigrunDatabase
                .loadLevel(activity.currentChapter, activity.selectedLevel);
        pigrunDatabase.close();
        // One shared modifier pulses a counter from scale 1 to 1.5 and back in 0.5 s, three times
        // over 1.5 s. Each counter method resets it before registering it on the text that has
        // just reached its target.
        final IEntityModifier scaleOut = new ScaleModifier(0.25f, 1f, 1.5f);
        final IEntityModifier scaleIn = new ScaleModifier(0.25f, 1.5f, 1f);
        pulseModifier = new LoopEntityModifier(new SequenceEntityModifier(
                scaleOut, scaleIn), 3);
        pulseModifier.setAutoUnregisterWhenFinished(true);
        // Six layers are added back to front: a static background, two mountain strips with speeds
        // -5 and -10, and three cloud strips with speeds -30, -20 and -35. Higher magnitudes
        // scroll faster.
        parallaxBackground = new ParallaxBackground();
        final Sprite background = new Sprite(0.0f, 0.0f,
                activity.getBackgroundRegion(), bufferManager);
        final Sprite mountain = new Sprite(0.0f, 0.0f,
                activity.getParallaxRegion(0), bufferManager);
        // The second mountain strip uses a random parallax region from 1 to 4, so its look varies
        // from run to run; both mountain strips are then aligned to the bottom of the 480-px-high
        // view.
        final Sprite mountain2 = new Sprite(0.0f, 0.0f,
                activity.getParallaxRegion(MathUtils.random(1, 4)),
                bufferManager);
        mountain.setY(480 - mountain.getHeight());
        mountain2.setY(480 - mountain2.getHeight());
        final Sprite clouds3 = new Sprite(0, 150, activity.getParallaxCloudRegion(2),
                bufferManager);
        final Sprite clouds2 = new Sprite(0, 70, activity.getParallaxCloudRegion(3),
                bufferManager);
        final Sprite clouds = new Sprite(0, 20, activity.getParallaxCloudRegion(4),
                bufferManager);
        parallaxBackground.addLayer(new ParallaxLayer(background));
        parallaxBackground.addLayer(new ParallaxLayer(-5.0f, mountain, mountain
                .getWidth() - 2));
        parallaxBackground.addLayer(new ParallaxLayer(-10.0f, mountain2, mountain2
                .getWidth() - 2));
        parallaxBackground.addLayer(new ParallaxLayer(-30.0f, clouds3, 2400));
        parallaxBackground.addLayer(new ParallaxLayer(-20.0f, clouds2, 2400));
        parallaxBackground.addLayer(new ParallaxLayer(-35.0f, clouds, 2400));
        setBackground(parallaxBackground);
        // The cloud sprites are moved after their layers are built, so the three strips start
        // staggered at x 0, 800 and 1600.
        clouds3.setPosition(0, 100);
        clouds2.setPosition(800, 200);
        clouds.setPosition(1600, 150);

        // Steps physics at a fixed 50 updates per second with a gravity of 40 along +y, which is
        // downward in AndEngine's screen coordinates; the physics world is registered as an update
        // handler further down, after the HUD is set.
        physicsWorld = new FixedStepPhysicsWorld(50,
                Vector2Pool.obtain(0f, 40F), true);

        final Sprite levelsBg = new Sprite(450, 271, activity.getHudRegion(),
                bufferManager);
        this.attachChild(levelsBg);
        // The level label reads as the level number over the fixed total of 24, for example
        // "7/24".
        final Text levelsText = new Text(90, 25,
                activity.getLevelNoFont(), "" + levelInfo.getLevel() + "/24",
                bufferManager);
        levelsBg.attachChild(levelsText);
        effects = new ArrayList<EffectItem>();
        obstaclePool = new ObstaclePool(activity
                .getCommonTiledRegion(), bufferManager, this);
        obstacleSpawner = new ObstacleSpawner(activity
                .getThumbnailTiledRegion(), bufferManager);

        // The level controller is loaded with the level number and then registered, so it is
        // updated on every frame of the scene.
        levelController = new LevelController(this);
        levelController.loadLevel(levelInfo.getLevel());
        registerUpdateHandler(levelController);
        // The spark sprite is parked off-screen at x -2000 until playEffectAt moves it to where an
        // effect should play.
        animatedSprite = new AnimatedSprite(-2000, 0, activity
                .getSparkTiledRegion(), activity
                .getVertexBufferObjectManager());
        this.attachChild(animatedSprite);
        // The player's companion is attached to the scene as a sibling, not as a child of the
        // player.
        player = new Player(activity.getCharacterTiledRegion(), bufferManager, this);
        this.attachChild(player);
        this.attachChild(player.getCompanion());
        // Sets the camera's horizontal offset before the player becomes the chase target; the
        // Restart branch repeats the same two calls after resetting the engine.
        getEngine().setOffset(-200f);
        getEngine().setChaseEntity(player);
        // hud
        hud = new HUD();
        // The jump button sits 20 px above the bottom-left corner. The duck button mirrors it 20
        // px in from the bottom-right, and the weapon button is stacked above the duck button with
        // a 40 px gap.
        final TiledSprite jumpButton = new LeftButton(this, getHeight()
                - activity.getMenuSlotTiledRegion().getHeight() - 20,
                activity.getMenuSlotTiledRegion(), bufferManager);
        final TiledSprite duckButton = new RightButton(this, getWidth()
                - activity.getAmmoTiledRegion().getWidth(1) - 20, getHeight()
                - activity.getAmmoTiledRegion().getHeight() - 20, activity.getAmmoTiledRegion(),
                bufferManager);
        hiddenSprite = new Sprite(80, 30, activity.getCommonRegion(), activity
                .getVertexBufferObjectManager());
        player.attachChild(hiddenSprite);
        hiddenSprite.setAlpha(0);
        iconsVisible = false;
        weaponButton = new ToggleButton(this, getWidth()
                - activity.getAmmoTiledRegion().getWidth(1)
                - 20,
                getHeight() - activity.getAmmoTiledRegion().getHeight()
                        - activity.getWeaponTiledRegion().getHeight() - 40,
                activity.getWeaponTiledRegion(), bufferManager);
        // Each icon is centered on its button as x = button.x + (buttonWidth - iconWidth) / 2, and
        // likewise for y. It starts at scale 0.3, the floor that updateGame shrinks icons back to.
        jumpIcon = new Sprite(jumpButton.getX() + 0.5f
                * (jumpButton.getWidth() - activity.getLoadingRegion().getWidth()),
                jumpButton.getY() + 0.5f
                        * (jumpButton.getHeight() - activity.getLoadingRegion()
                        .getHeight()), activity.getLoadingRegion(), bufferManager);
        jumpIcon.setScale(0.3f);
        duckIcon = new Sprite(duckButton.getX() + 0.5f
                * (duckButton.getWidth() - activity.getLoadingRegion().getWidth()),
                duckButton.getY() + 0.5f
                        * (duckButton.getHeight() - activity.getLoadingRegion()
                        .getHeight()), activity.getLoadingRegion(), bufferManager);
        duckIcon.setScale(0.3f);
        weaponIcon = new Sprite(weaponButton.getX() + 0.5f
                * (weaponButton.getWidth() - activity.getLoadingRegion().getWidth()),
                weaponButton.getY() + 0.5f
                        * (weaponButton.getHeight() - activity.getLoadingRegion()
                        .getHeight()), activity.getLoadingRegion(), bufferManager);
        weaponIcon.setScale(0.3f);
        // pause button
        pauseButton = new ButtonSprite(737, 10,
                activity.getUiScoreRegion(), bufferManager);
        // The invisible touch rectangle is 20 px wider and taller than the pause sprite and is
        // attached to it at the origin, so it enlarges the tap target only to the right and below.
        final Rectangle pauseTouchRectangle = new PauseTouchArea(this,
                pauseButton.getWidth() + 20, pauseButton.getHeight() + 20,
                bufferManager);
        pauseTouchRectangle.setVisible(false);
        pauseButton.attachChild(pauseTouchRectangle);
        hud.registerTouchArea(pauseTouchRectangle);
        // count icons
        final Sprite firstCounIcon = new Sprite(LEFT_MARGIN_ICONS,
                hudIconsMarginTop, activity.getUiGoldRegion(), bufferManager);
        // Icons for the four columns sit 170 px apart starting at x 4: 4, 174, 344 and 514.
        final Sprite secondCountIcon = new Sprite(LEFT_MARGIN_ICONS
                + COLUMN_WIDTH, hudIconsMarginTop, activity
                .getGemRegion(), bufferManager);
        final Sprite thirdCountIcon = new Sprite(LEFT_MARGIN_ICONS
                + 2 * COLUMN_WIDTH, hudIconsMarginTop, activity
                .getRewardRegion(), bufferManager);
        final Sprite fourthCountIcon = new Sprite(LEFT_MARGIN_ICONS
                + 3 * COLUMN_WIDTH, hudIconsMarginTop, activity
                .getUiFlagRegion(), bufferManager);
        // hud labels
        final TextOptions textOptions = new TextOptions(HorizontalAlign.LEFT);
        // Live counters start at "0" with room for 3 characters, or 4 for the distance counter.
        // The Text objects are created with that capacity, so text written later must fit within
        // it.
        firstCountText = new Text(LEFT_MARGIN_REQ,
                liveScoreMarginTop, activity
                .getLiveBoltFont(), "0", 3, textOptions, bufferManager);
        secondCountText = new Text(LEFT_MARGIN_REQ
                + COLUMN_WIDTH, liveScoreMarginTop, activity
                .getLiveNutFont(), "0", 3, textOptions, bufferManager);
        thirdCountText = new Text(LEFT_MARGIN_REQ
                + 2 * COLUMN_WIDTH, liveScoreMarginTop, activity
                .getLiveEnergyFont(), "0", 3, textOptions, bufferManager);
        fourthCountText = new Text(LEFT_MARGIN_REQ + 3
                * COLUMN_WIDTH, liveScoreMarginTop,
                activity.getLiveDistanceFont(), "0", 4, textOptions,
                bufferManager);
        // A "/required" label is created only when the level sets a positive target for that
        // counter. Otherwise the field stays null, and every later access to it sits behind the
        // same > 0 test.
        if (levelInfo.getRequiredFirstCount() > 0) {
            requiredCountText1 = new Text(LEFT_MARGIN_REQ
                    + ZERO_WIDTH, requiredScoreMarginTop,
                    activity.getChapterRequiredBoltFont(), "/"
                    + String.valueOf(levelInfo.getRequiredFirstCount()), bufferManager);
            hud.attachChild(requiredCountText1);
        }
        if (levelInfo.getRequiredSecondCount() > 0) {
            requiredCountText2 = new Text(LEFT_MARGIN_REQ
                    + ZERO_WIDTH + 1 * COLUMN_WIDTH, requiredScoreMarginTop,
                    activity.getRequiredNutFont(), "/"
                    + String.valueOf(levelInfo.getRequiredSecondCount()), bufferManager);
            hud.attachChild(requiredCountText2);
        }
        if (levelInfo.getRequiredThirdCount() > 0) {
            requiredCountText3 = new Text(LEFT_MARGIN_REQ
                    + ZERO_WIDTH + 2 * COLUMN_WIDTH, requiredScoreMarginTop,
                    activity.getRequiredBoltFont(), "/"
                    + String.valueOf(levelInfo.getRequiredThirdCount()), bufferManager);
            hud.attachChild(requiredCountText3);
        }
        // Only the distance target gets an "m" suffix, for example "/300m".
        if (levelInfo.getRequiredFourthCount() > 0) {
            requiredCountText4 = new Text(LEFT_MARGIN_REQ
                    + ZERO_WIDTH + 3 * COLUMN_WIDTH, requiredScoreMarginTop,
                    activity.getRequiredDistanceFont(), "/"
                    + String.valueOf(levelInfo.getRequiredFourthCount()) + "m",
                    bufferManager);
            hud.attachChild(requiredCountText4);
        }
        // The countdown text is centered on the 800x480 view using the width of the glyph "3", and
        // it stays hidden until startCountdown shows it.
        countdownText = new Text(0, 0, activity.getCountdownFont(),
                "3", bufferManager);
        countdownText.setPosition(0.5f * (800 - countdownText.getWidth()),
                0.5f * (480 - countdownText.getHeight()));
        // Posted to the UI thread, where the countdown's Android objects are set up.
        activity.runOnUiThread(new ShowCountdownTask(this));
        hud.registerTouchArea(pauseButton);
        hud.registerTouchArea(jumpButton);
        hud.registerTouchArea(duckButton);
        hud.registerTouchArea(weaponButton);
        // The weapon button and icon start hidden; addPoints shows them only once thirdCount turns
        // positive.
        weaponButton.setVisible(false);
        hud.attachChild(pauseButton);
        hud.attachChild(jumpIcon);
        hud.attachChild(duckIcon);
        hud.attachChild(weaponIcon);
        weaponIcon.setVisible(false);
        hud.attachChild(jumpButton);
        hud.attachChild(duckButton);
        hud.attachChild(weaponButton);
        hud.attachChild(secondCountIcon);
        hud.attachChild(firstCounIcon);
        hud.attachChild(thirdCountIcon);
        hud.attachChild(fourthCountIcon);
        hud.attachChild(firstCountText);
        hud.attachChild(secondCountText);
        hud.attachChild(thirdCountText);
        hud.attachChild(fourthCountText);
        hud.attachChild(countdownText);
        countdownText.setVisible(false);
        // The scene checks touch areas from the topmost entity downward, and the HUD binds a touch
        // to the area where ACTION_DOWN landed, so a drag that leaves a button still reports to
        // it.
        this.setOnAreaTouchTraversalBackToFront();
        hud.setTouchAreaBindingOnActionDownEnabled(true);
        this.getEngine().setHUD(hud);
        // register physics update handler
        registerUpdateHandler(physicsWorld);
        // create pause select scene
        pauseMenu = new MenuScene(getEngine());
        final float heightOffsetTop = activity.getRopeRegion().getHeight();
        // Every pause-menu element starts off-screen at y = -600 and drops into place with a 1.5 s
        // elastic MoveYModifier once the menu is shown.
        final Sprite panel = new Sprite(400 - 0.5f
                * activity.getRopeRegion().getWidth(), -600,
                activity.getRopeRegion(), bufferManager);
        final Rectangle dimBackground = new Rectangle(0, 0, 800, 480,
                bufferManager);
        dimBackground.setColor(0, 0, 0, 0.5f);
        final Sprite titleLabel = new Sprite(400 - 0.5f
                * activity.getMenuLabelRegion().getWidth(), -600,
                activity.getMenuLabelRegion(), bufferManager);
        pauseMenu.attachChild(dimBackground);
        pauseMenu.attachChild(panel);
        pauseMenu.attachChild(titleLabel);
        final Sprite characterImage = new Sprite(0, -600, activity
                .getCharacterRegion(MathUtils.random(9, 12)), bufferManager);
        pauseMenu.attachChild(characterImage);
        final Sprite levelPlate = new Sprite(400 + 214, -600, activity
                .getHudRegion(), bufferManager);
        pauseMenu.attachChild(levelPlate);
        final BitmapFont levelFont = activity.getLevelNoFont();
        final ITiledTextureRegion soundRegion = activity
                .getCoinStackTiledRegion();
        // Zero-pads single-digit levels so the plate reads, for example, "07/24", and the text is
        // centered horizontally on the plate at x 614.
        final String padding = RunnerActivity.selectedLevel < 10 ? "0" : "";
        final Text levelText = new Text(0, -600, levelFont, padding
                + String.valueOf(activity.selectedLevel) + "/" + "24",
                bufferManager);
        levelText.setX(400 + 214 + 0.5f
                * (levelPlate.getWidth() - levelText.getWidth()));
        pauseMenu.attachChild(levelText);
        final MenuButton resumeButton = new MenuButton(MENU_RESUME,
                activity.getMenuPlayRegion(), bufferManager);
        pauseMenu.addMenuItem(resumeButton);
        final MenuButton restartButton = new MenuButton(MENU_RESTART,
                activity.getRestartButtonRegion(), bufferManager);
        pauseMenu.addMenuItem(restartButton);
        final MenuButton levelSelectButton = new MenuButton(MENU_LEVEL_SELECT,
                activity.getMenuButtonTiledRegion(), bufferManager);
        pauseMenu.addMenuItem(levelSelectButton);
        // The sound toggle opens in the DISABLED state when the activity reports silent mode, and
        // NORMAL otherwise.
        final MenuItemState toggleState = (activity.isSilentModeEnabled()) ? MenuItemState.DISABLED
                : MenuItemState.NORMAL;
        final BaseMenuItem soundToggle = new ResumeMenuItem(this,
                soundRegion, toggleState, bufferManager);
        pauseMenu.addMenuItem(soundToggle);
        // The quit dialog opens from this button (MENU_QUIT); no other item leads to it.
        final MenuButton exitButton = new MenuButton(MENU_QUIT,
                activity.getMenuExitRegion(), bufferManager);
        pauseMenu.addMenuItem(exitButton);
        // The items are positioned after buildAnimations, so these hand-placed coordinates take
        // effect instead of any layout the animator computes.
        pauseMenu.setMenuAnimator(new MenuAnimator());
        pauseMenu.buildAnimations();
        // Restart and level-select flank the resume button at offsets of -85 and +134 px, while
        // the sound toggle and exit buttons are centered.
        resumeButton.setPosition(400 - 0.5f * resumeButton.getWidth(), -600);
        restartButton.setPosition(resumeButton.getX() - 85, -600);
        levelSelectButton
                .setPosition(resumeButton.getX() + 134, -600);
        soundToggle.setPosition(400 - 0.5f * soundToggle.getWidth(), -600);
        exitButton.setPosition(400 - 0.5f * exitButton.getWidth(), -600);
        pauseMenu.setBackgroundEnabled(false);
        pauseMenu.setOnMenuItemClickListener(GamePlayScene.this);
        // Vertically centers the rope panel: with a panel height h, it ends at y = (480 - h) / 2.
        final float panelY = 0.5f
                * (480 - activity.getRopeRegion().getHeight());
        final MoveYModifier panelEnter = new MoveYModifier(1.5f, -600,
                panelY, EaseElasticInOut.getInstance());
        panelEnter.setAutoUnregisterWhenFinished(true);
        panel.registerEntityModifier(panelEnter);
        final MoveYModifier titleEnter = new MoveYModifier(1.5f, -600, 100,
                EaseElasticInOut.getInstance());
        titleEnter.setAutoUnregisterWhenFinished(true);
        titleLabel.registerEntityModifier(titleEnter);
        final MoveYModifier sideEnter = new MoveYModifier(1.5f, -600, 150,
                EaseElasticInOut.getInstance());
        sideEnter.setAutoUnregisterWhenFinished(true);
        characterImage.registerEntityModifier(sideEnter);
        // A modifier keeps its own elapsed time, so a second entity on the same path gets a
        // deepCopy; sharing one instance between two entities would make them advance it twice.
        levelPlate.registerEntityModifier(sideEnter.deepCopy());
        final MoveYModifier levelTextEnter = new MoveYModifier(1.5f, -600, 235,
                EaseElasticInOut.getInstance());
        levelTextEnter.setAutoUnregisterWhenFinished(true);
        levelText.registerEntityModifier(levelTextEnter);
        final MoveYModifier resumeEnter = new MoveYModifier(1.5f, -600, 291,
                EaseElasticInOut.getInstance());
        resumeEnter.setAutoUnregisterWhenFinished(true);
        resumeButton.registerEntityModifier(resumeEnter);
        final MoveYModifier soundToggleEnter = new MoveYModifier(1.5f, -600,
                206, EaseElasticInOut.getInstance());
        soundToggleEnter.setAutoUnregisterWhenFinished(true);
        soundToggle.registerEntityModifier(soundToggleEnter);
        final MoveYModifier restartEnter = new MoveYModifier(1.5f, -600, 316,
                EaseElasticInOut.getInstance());
        restartEnter.setAutoUnregisterWhenFinished(true);
        restartButton.registerEntityModifier(restartEnter);
        levelSelectButton.registerEntityModifier(restartEnter.deepCopy());
        final MoveYModifier exitEnter = new MoveYModifier(1.5f, -600, 385,
                EaseElasticInOut.getInstance());
        exitEnter.setAutoUnregisterWhenFinished(true);
        exitButton.registerEntityModifier(exitEnter);
        // create quit dialog
        quitMenu = new MenuScene(getEngine());
        final Sprite alertSprite = new Sprite(0.5f
                * (800 - activity.getRopeRegion().getWidth()), 0.5f
                * (480 - activity.getRopeRegion().getHeight()),
                activity.getRopeRegion(), bufferManager);
        final Rectangle quitRect = new Rectangle(0, 0, 800, 480, bufferManager);
        quitRect.setColor(0, 0, 0, 0.5f);
        quitMenu.attachChild(quitRect);
        quitMenu.attachChild(alertSprite);
        // Both text lines carry ID 999, which no case handles, so tapping them does nothing.
        final TextMenuItem alertItemOne = new TextMenuItem(999,
                activity.getTitleFont(), "Are you sure",
                new TextOptions(HorizontalAlign.CENTER), bufferManager);
        quitMenu.addMenuItem(alertItemOne);
        final TextMenuItem alertItemTwo = new TextMenuItem(999,
                activity.getTitleFont(), "The progress from\n"
                + "the current level\n" + "will be lost",
                new TextOptions(HorizontalAlign.CENTER), bufferManager);
        quitMenu.addMenuItem(alertItemTwo);
        final MenuButton alertOkButton = new MenuButton(MENU_QUIT_OK,
                activity.getButtonTiledRegion(), bufferManager);
        quitMenu.addMenuItem(alertOkButton);
        final MenuButton alertCancelButton = new MenuButton(MENU_QUIT_CANCEL,
                activity.getMenuTiledRegion(), bufferManager);
        quitMenu.addMenuItem(alertCancelButton);
        quitMenu.setMenuAnimator(new MenuAnimator());
        quitMenu.buildAnimations();
        // The first line of text is pinned at y 90 and the second is centered on y 240. OK and
        // Cancel sit 150 px to each side of center, at y 345.
        alertItemOne.setPosition(400 - 0.5f * alertItemOne.getWidth(), 90);
        alertItemTwo.setPosition(400 - 0.5f * alertItemTwo.getWidth(),
                240 - 0.5f * alertItemTwo.getHeight());
        alertOkButton.setPosition(400 - 0.5f * alertOkButton.getWidth() - 150,
                345);
        alertCancelButton.setPosition(400 - 0.5f
                * alertCancelButton.getWidth() + 150, 345);
        quitMenu.setBackgroundEnabled(false);
        quitMenu.setOnMenuItemClickListener(GamePlayScene.this);

        // Chapter 1, levels 1 through 4 open a tutorial panel; every other level opens the ad
        // popup. Either way the panel is set as the HUD's child scene, which onBackPressed can
        // later close.
        if (activity.currentChapter == 1 && (levelInfo.getLevel() == 1 || levelInfo.getLevel() == 2 ||
                levelInfo.getLevel() == 3 || levelInfo.getLevel() == 4)) {
            final MenuScene menuScene = new MenuScene(getEngine());
            final ITextureRegion alertBgRegion = activity.getTutorialRegion();

            // The initial y only holds until the entry modifier below restarts the panel from y
            // -600 and moves it to the vertical center.
            final Sprite alertBgSprite = new Sprite(0.5f *
                    (800 - alertBgRegion.getWidth()), -0.5f *
                    (480 - alertBgRegion.getHeight()), alertBgRegion, bufferManager);

            final Rectangle alertBg = new Rectangle(0, 0, 800, 480, bufferManager);
            alertBg.setColor(0, 0, 0, 0.5f);
            menuScene.attachChild(alertBg);
            menuScene.attachChild(alertBgSprite);

             // The close button is a child of the panel, so its coordinates, including the y of
             // 300 it slides to, are measured from the panel's top-left corner.
             final ButtonSprite closeButton = new ButtonSprite(800 / 2 - 90, -300,
                     activity.getButtonTiledRegion(), bufferManager, new PopupClickListener(this));

            menuScene.registerTouchArea(closeButton);
            alertBgSprite.attachChild(closeButton);
            menuScene.setTouchAreaBindingOnActionDownEnabled(true);

            menuScene.setBackgroundEnabled(false);

            final float tutorialY = 0.5f * (480 - alertBgSprite
                    .getHeight());

            final MoveYModifier tutorialEnter = new MoveYModifier(1.5f, -600,
                    tutorialY, EaseElasticInOut.getInstance());
            tutorialEnter.setAutoUnregisterWhenFinished(true);
            alertBgSprite.registerEntityModifier(tutorialEnter);

            final MoveYModifier closeButtonEnter = new MoveYModifier(1.5f, -600,
                    300, EaseElasticInOut.getInstance());
            closeButtonEnter.setAutoUnregisterWhenFinished(true);
            closeButton.registerEntityModifier(closeButtonEnter);

            // Created without a loop count, so the close button keeps pulsing between scale 1 and
            // 1.3 for as long as the panel is shown.
            LoopEntityModifier pulse = new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(1, 1, 1.3f), new ScaleModifier(1, 1.3f, 1)));
            pulse.setAutoUnregisterWhenFinished(true);
            closeButton.registerEntityModifier(pulse);

            // The game waits behind the panel until its button closes it.
            pauseGame();
            hud.setChildScene(menuScene, false, true, true);
        } else {
            // The non-tutorial branch shows an interstitial ad, then builds the in-game popup from
            // a randomly chosen ad item drawn from the items prepared in onInit.
            activity.showInterstitialAd();
            popupIndex = MathUtils.random(0, activity.getAdCount() - 1);
            Log.e("GamePlayScene", "createPopupAdScene " + popupIndex);
            popupAdScene = new MenuScene(getEngine());
            final Rectangle alert = new Rectangle(0, 0, 800, 480,
                    activity.getVertexBufferObjectManager());
            alert.setColor(0, 0, 0);
            alert.setAlpha(0.7f);
            popupAdScene.attachChild(alert);
            // The menu item is reused from popupItems between runs, so any modifiers left from a
            // previous run are cleared before the new sequence is registered.
            final SpriteMenuItem adItem = popupItems[popupIndex];

            adItem.setPosition(0,
                    0.5f * (480 - activity.getAdRegion(popupIndex).getHeight()));

            // This close button is hidden and never added to the scene. The ad item itself carries
            // MENU_AD_DOWNLOAD, which shares the exit handling with MENU_AD_QUIT.
            final SpriteMenuItem quitButton = new SpriteMenuItem(
                    MENU_AD_QUIT, activity.getAdCloseRegion(),
                    bufferManager);
            quitButton.setVisible(false);
            popupAdScene.addMenuItem(adItem);
            adItem.clearEntityModifiers();

            // the popup slides in from a random side
            final int animationRand = MathUtils.random(0, 1);
            final float width = 800;
            final float contentWidth = 0.5f * (width - activity.getAdRegion(popupIndex).getWidth());
            // For an ad of width w, the popup enters from x 1700 or x -900 and stops at (800 - w)
            // / 2, the horizontal center.
            final float animatorStart = animationRand == 0 ? width + 900 : -900;
            final AnimationListener animationListener = new AnimationListener(this);
            // The full show sequence runs for 3.2 s: a 0.5 s pause, a 1.5 s slide, a 0.5 s squash
            // to 0.4 wide and 1.4 tall, then a 0.7 s elastic return to full size. The listener
            // receives each sub-step's callbacks.
            final IEntityModifier slideIn = new MoveXModifier(1.5f,
                    animatorStart, contentWidth, EaseBackOut.getInstance());
            final IEntityModifier delay = new DelayModifier(0.5f);
            final IEntityModifier squeeze = new ScaleModifier(0.5f, 1f, 0.4f, 1f,
                    1.4f, EaseBackIn.getInstance());
            final IEntityModifier bounce = new ScaleModifier(0.7f, 0.3f, 1f,
                    1.5f, 1f, EaseElasticInOut.getInstance());
            final SequenceEntityModifier showModifier = new SequenceEntityModifier(
                    animationListener, delay, slideIn, squeeze, bounce);
            showModifier.setAutoUnregisterWhenFinished(true);
            adItem.registerEntityModifier(showModifier);
            popupAdScene.setMenuAnimator(new MenuAnimator());
            popupAdScene.buildAnimations();
            popupAdScene.setBackgroundEnabled(false);
            popupAdScene.setOnMenuItemClickListener(GamePlayScene.this);
            // Attaching the popup as a modal HUD child blocks touches from reaching the game until
            // the ad buttons close it.
            hud.setChildScene(popupAdScene, false, true, true);

        }
        // A TimerHandler created this way runs once, so SpawnTimerCallback fires a single time,
        // 0.1 s after setup, and is not repeated.
        registerUpdateHandler(new TimerHandler(0.1f,
                new SpawnTimerCallback(this)));

    }


    @Override
    protected void updateGame(final float pSecondsElapsed) {
        // The early return also skips super.updateGame, so every per-frame update in the base
        // scene stops while the game is paused.
        if (paused) {
            return;
        }

        // Icons ease by 0.03 per frame; growing from 0.3 takes 24 frames and ends at 1.02, because
        // the check runs before the step and can overshoot.
        if (duckIconActive) {
            if (duckIcon.getScaleX() < 1) {
                duckIcon.setScale(duckIcon.getScaleX() + SCALE_FACTOR);
            }
        } else {
            if (duckIcon.getScaleX() > 0.3f) {
                duckIcon.setScale(duckIcon.getScaleX() - SCALE_FACTOR);
            }
        }

        if (jumpIconActive) {
            if (jumpIcon.getScaleX() < 1) {
                jumpIcon.setScale(jumpIcon.getScaleX() + SCALE_FACTOR);
            }
        } else {
            if (jumpIcon.getScaleX() > 0.3f) {
                jumpIcon.setScale(jumpIcon.getScaleX() - SCALE_FACTOR);
            }
        }

        if (weaponIconActive) {
            if (weaponIcon.getScaleX() < 1) {
                weaponIcon.setScale(weaponIcon.getScaleX() + SCALE_FACTOR);
            }
        } else {
            if (weaponIcon.getScaleX() > 0.3f) {
                weaponIcon.setScale(weaponIcon.getScaleX() - SCALE_FACTOR);
            }
        }

        // Hazards are checked against the camera's right edge, and any whose x + 64 exceeds it is
        // handed back to the pool.
        final float cameraRight = getEngine().getXMax();

        // Removal goes through the iterator, because removing from the LinkedList directly inside
        // this loop would throw ConcurrentModificationException.
        final Iterator<Hazard> it = activeHazards.iterator();

        while (it.hasNext()) {
            Hazard hazard = it.next();

            if (hazard.getX() + 64 > cameraRight) {
                obstaclePool.recyclePoolItem(hazard);
                it.remove();
            }
        }

        // isGoalReached receives the counters in the order first, second, fourth, third. The flag
        // latches here, so a goal met once stays met even if the counts drop later.
        if (!levelCompleted && levelInfo.isGoalReached(firstCount, secondCount, fourthCount, thirdCount)) {
            levelCompleted = true;
        }
        super.updateGame(pSecondsElapsed);
    }

    /**
     * Moves the single shared spark sprite to the point and plays its frames once at 100 ms per
     * frame; a new call restarts it at the new point.
     */
    public void playEffectAt(final float pX, final float pY) {
        animatedSprite.setPosition(pX, pY);
        animatedSprite.animate(100L, 0);
    }

    public void addPoints(final int value) {
        // The value may be negative, and the visibility check below handles a drop to zero or
        // below.
        thirdCount += value;
        // The weapon button and its icon show while thirdCount is above zero and hide once it
        // drops to zero or below.
        boolean pointsPositive = thirdCount > 0;
        boolean touchPositive = iconsVisible;

        if (pointsPositive) {
            if (!touchPositive) {
                iconsVisible = true;
            }
        } else {
            if (touchPositive) {
                iconsVisible = false;
            }
        }

        weaponButton.setVisible(iconsVisible);
        weaponIcon.setVisible(iconsVisible);
        thirdCountText.setText(String.valueOf(thirdCount));

        // thirdCount - value is the count before this call, so the label shifts by one ZERO_WIDTH
        // whenever the digit count grows, for example when 95 + 10 gives 105 (2 to 3 digits).
        if (levelInfo.getRequiredThirdCount() > 0 &&
                countDigits(thirdCount - value) < countDigits(thirdCount)) {
            requiredCountText3.setX(ZERO_WIDTH + requiredCountText3.getX());
        }

        // The pulse runs only when the count lands exactly on the target; a step that jumps past
        // it does not trigger the pulse.
        if (thirdCount == levelInfo.getRequiredThirdCount()) {
            pulseModifier.reset();
            thirdCountText.registerEntityModifier(pulseModifier);
        }
    }

    public void addEffect(final EffectItem effect) {
        effects.add(effect);
    }

    /**
     * Freezes the background, stops the camera following the player and builds a new death menu
     * with Restart and Level Select. Then it plays a death animation that depends on what killed
     * the player.
     */
    public void showDeathScene(final ObstacleType deathInflicted) {
        parallaxBackground.pauseScrolling();
        getEngine().setChaseEntity(null);
        // The death menu is rebuilt on every death and stored in deathScene, which showPopupAd,
        // onBackPressed and the Restart branch refer to.
        deathScene = new MenuScene(getEngine());
        final Sprite alertSprite = new Sprite(0.5f
                * (800 - activity.getRopeRegion().getWidth()), -600,
                activity.getRopeRegion(), bufferManager);
        final Rectangle dimBackground = new Rectangle(0, 0, 800, 480, bufferManager);
        dimBackground.setColor(0, 0, 0, 0.5f);
        deathScene.attachChild(dimBackground);
        deathScene.attachChild(alertSprite);
        final Sprite title = new Sprite(400 - 0.5f * activity.getDeathTitleRegion().getWidth(), -600,
                activity.getDeathTitleRegion(), bufferManager);
        deathScene.attachChild(title);
        final MenuButton restartButton = new MenuButton(MENU_RESTART,
                activity.getRestartButtonRegion(), bufferManager);
        deathScene.addMenuItem(restartButton);
        final MenuButton levelSelectButton = new MenuButton(MENU_LEVEL_SELECT,
                activity.getMenuButtonTiledRegion(), bufferManager);
        deathScene.addMenuItem(levelSelectButton);
        deathScene.setMenuAnimator(new MenuAnimator());
        deathScene.buildAnimations();
        // Restart and Level Select sit 100 px to each side of center and drop to y 340 with the
        // panel.
        restartButton.setPosition(400 - 0.5f
                * restartButton.getWidth() - 100, -600);
        levelSelectButton.setPosition(400 - 0.5f
                * levelSelectButton.getWidth() + 100, -600);
        deathScene.setBackgroundEnabled(false);
        deathScene.setOnMenuItemClickListener(this);
        // showNextLevelPopup is set false so that a later showPopupAd opens this death menu rather
        // than the next-level one.
        deathScene.clearEntityModifiers();
        final float popupStartAnimation = 0.5f
                * (480 - activity.getRopeRegion().getHeight());
        final MoveYModifier popupEnterMod = new MoveYModifier(1.5f, -600,
                popupStartAnimation, EaseElasticInOut.getInstance());
        popupEnterMod.setAutoUnregisterWhenFinished(true);
        alertSprite.registerEntityModifier(popupEnterMod);

        final MoveYModifier titleEnter = new MoveYModifier(1.5f, -600, 72,
                EaseElasticInOut.getInstance());
        titleEnter.setAutoUnregisterWhenFinished(true);
        title.registerEntityModifier(titleEnter);
        final MoveYModifier buttonsEnter = new MoveYModifier(1.5f, -600, 340,
                EaseElasticInOut.getInstance());
        buttonsEnter.setAutoUnregisterWhenFinished(true);
        restartButton.registerEntityModifier(buttonsEnter);
        levelSelectButton.registerEntityModifier(buttonsEnter.deepCopy());
        showNextLevelPopup = false;


        // A HAND death doubles the player's scale in 0.3 s, waits 0.5 s, then moves the player to
        // y 580 in 0.5 s, with HandAnimationListener receiving the sequence callbacks.
        if (deathInflicted == ObstacleType.HAND) {
            final  HandAnimationListener handAnimationListener = new HandAnimationListener(this);
            final IEntityModifier grow = new ScaleModifier(0.3f, 1f, 2f);
            final IEntityModifier delay = new DelayModifier(0.5f);
            final MoveYModifier moveDown = new MoveYModifier(0.5f,
                    player.getY(), 580);
            player.registerEntityModifier(new SequenceEntityModifier(handAnimationListener, grow, delay, moveDown));

        } else if (deathInflicted == ObstacleType.ZOMBIE ||
                deathInflicted == ObstacleType.PIT) {
            // The fall time shrinks as the player gets lower: at y 384 it is 1.3 - 384/480 = 0.5
            // s, and at y 0 it is 1.3 s. Either way the player ends at y 480, the bottom of the
            // view.
            final MoveYModifier playerExit = new MoveYModifier(
                    1.3f - (player.getY() / 480),
                    player.getY(), 480, new MoveOutListener(this),
                    PlayerFallEase.getInstance());
              player.registerEntityModifier(playerExit);

        } else {
            // Any other cause first nudges the player back by 20% of its width, then waits 0.5 s
            // before the same depth-scaled drop to y 480.
            player.setX(player.getX() - 0.2f * player.getWidth());
            final MoveInListener moveInListener = new MoveInListener(this);
            final IEntityModifier delay = new DelayModifier(0.5f);
            final MoveYModifier moveInModifier = new MoveYModifier(
                    1.3f - (player.getY() / 480), player.getY(), 480);
            player.registerEntityModifier(new SequenceEntityModifier(moveInListener, delay, moveInModifier));
        }
    }

    /**
     * With an overlay open, back closes it and resumes the run unless the overlay is the death or
     * next-level menu, which the player must leave through its buttons. With no overlay, back
     * pauses the game and opens the pause menu.
     */
    @Override
    public void onBackPressed() {
        if (hud.hasChildScene()) {
            // These checks compare object identity with the death and next-level menus; any other
            // overlay, including the pause, tutorial and ad scenes, is closed.
            if (!hud.getChildScene().equals(deathScene) && !hud.getChildScene().equals(nextLevelMenu)) {
                startCountdown();
                parallaxBackground.resumeScrolling();
                hud.getChildScene().back();
            }
        } else {
            // Pausing before the pause menu is attached stops the game loop while the menu
            // animates in.
            pauseGame();
            hud.setChildScene(pauseMenu, false, true, true);
            activity.pauseCurrentMusic();
        }
    }

    /**
     * Unlike the other counters, the distance counter is set directly, not incremented. The digit
     * check uses fourthCount - 1 as the previous value, which matches when the count rises by one
     * per call.
     */
    public void setFourthCount(int count) {
        fourthCount = count;
        fourthCountText.setText(String.valueOf(fourthCount));
        if (levelInfo.getRequiredFourthCount() > 0 &&
                countDigits(fourthCount - 1) < countDigits(fourthCount)) {
            requiredCountText4.setX(ZERO_WIDTH + requiredCountText4.getX());
        }
        // The pulse fires only when the distance equals the target exactly.
        if (fourthCount == levelInfo.getRequiredFourthCount()) {
            pulseModifier.reset();
            fourthCountText.registerEntityModifier(pulseModifier);
        }
    }

    /**
     * Builds one menu item per ad region, each with ID MENU_AD_DOWNLOAD. applyResources later
     * picks one of them by popupIndex, so this must run before applyResources.
     */
    @Override
    public void onInit() {
        Log.e("GamePlayScene", "loadPopupBgSprite .......");
        final int count = activity.getAdCount();
        popupItems = new SpriteMenuItem[count];
        for (int i = 0; i < count; i++) {
            popupItems[i] = new SpriteMenuItem(MENU_AD_DOWNLOAD,
                    activity.getAdRegion(i),
                    activity.getVertexBufferObjectManager());
        }

    }

    @Override
    public void onHide() {
    }

    /**
     * Opens the pause menu only when no overlay is up, so a menu already on screen stays in place.
     * Menu music is paused in either case.
     */
    @Override
    public void onPause() {
        if (!hud.hasChildScene()) {

            pauseGame();
            hud.setChildScene(pauseMenu, false, true, true);
            activity.pauseCurrentMusic();
        }
        activity.pauseMenuMusic();
    }

    /**
     * Flags that the next startCountdown should run the on-screen countdown, not unpause at once.
     */
    @Override
    public void onResume() {
        popupRequested = true;
    }

    /**
     * Sets the shared paused flag, switches from game music to menu music, and posts PauseTask to
     * the UI thread.
     */
    public void pauseGame() {
        paused = true;
        activity.pauseCurrentMusic();
        activity.resumeMenuMusic();
        activity.runOnUiThread(new PauseTask(this));
    }

    /**
     * Increments the first counter and moves its "/required" label one ZERO_WIDTH right when the
     * count gains a digit, for example going from 9 to 10. It also pulses the counter when it
     * equals the target exactly.
     */
    public void incrementFirstCount() {
        firstCount++;
        firstCountText.setText(String.valueOf(firstCount));
        if (levelInfo.getRequiredFirstCount() > 0 &&
                countDigits(firstCount - 1) < countDigits(firstCount)) {
            requiredCountText1.setX(ZERO_WIDTH + requiredCountText1.getX());
        }
        if (firstCount == levelInfo.getRequiredFirstCount()) {
            pulseModifier.reset();
            firstCountText.registerEntityModifier(pulseModifier);
        }
    }

    /**
     * Handles the second counter the same way as incrementFirstCount, with the label shifting at
     * 10, 100 and so on, and a pulse on an exact match with the target.
     */
    public void incrementSecondCount() {
        secondCount++;
        secondCountText.setText(String.valueOf(secondCount));
        if (levelInfo.getRequiredSecondCount() > 0 &&
                countDigits(secondCount - 1) < countDigits(secondCount)) {
            requiredCountText2.setX(ZERO_WIDTH + requiredCountText2.getX());
        }
        if (secondCount == levelInfo.getRequiredSecondCount()) {
            pulseModifier.reset();
            secondCountText.registerEntityModifier(pulseModifier);
        }
    }

    /**
     * Vibrates the device for 100 ms through the system vibrator service.
     */
    public void vibrate() {
        final Vibrator vibrator = (Vibrator) activity
                .getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    @Override
    public boolean onMenuItemClicked(final MenuScene pMenuScene,
                                     final IMenuItem pMenuItem, final float pMenuItemLocalX,
                                     final float pMenuItemLocalY) {
        // Play, Resume, Quit Cancel and Volume act at once on this thread, while Next Level, Final
        // Scene and Level Select queue their tasks on the update thread. Every matched ID returns
        // true; an unknown ID returns false.
        switch (pMenuItem.getID()) {
            case MENU_RESTART:
                activity.playButtonClickSound();
                // Clearing popupRequested first makes startCountdown take its else branch and
                // unpause at once, with no countdown on restart.
                popupRequested = false;
                startCountdown();
                levelCompleted = false;
                player.reset();
                // Restart repeats the camera setup from applyResources after resetting the engine,
                // then resets the level controller so the level content starts again.
                getEngine().reset();
                getEngine().setOffset(-200);
                getEngine().setChaseEntity(player);
                levelController.reset();
                firstCount = 0;
                firstCountText.setText(String.valueOf(firstCount));
                // Each "/required" label goes back to its base x of LEFT_MARGIN_REQ + ZERO_WIDTH +
                // column * COLUMN_WIDTH, undoing the shifts made as the counter gained digits.
                // Each label is touched only when its target is positive, because otherwise it was
                // never created.
                if (levelInfo.getRequiredFirstCount() > 0) {
                    requiredCountText1.setX(LEFT_MARGIN_REQ
                            + ZERO_WIDTH);
                }
                secondCount = 0;
                secondCountText.setText(String.valueOf(secondCount));
                if (levelInfo.getRequiredSecondCount() > 0) {
                    requiredCountText2.setX(LEFT_MARGIN_REQ
                            + ZERO_WIDTH + 1 * COLUMN_WIDTH);

                }
                thirdCount = 0;
                thirdCountText.setText(String.valueOf(thirdCount));
                if (levelInfo.getRequiredThirdCount() > 0) {
                    requiredCountText3.setX(LEFT_MARGIN_REQ
                            + ZERO_WIDTH + 2 * COLUMN_WIDTH);
                }
                // With thirdCount back at 0, the weapon controls are hidden, matching what
                // addPoints does when the count is not positive.
                weaponButton.setVisible(false);
                weaponIcon.setVisible(false);
                fourthCount = 0;
                fourthCountText.setText(String.valueOf(fourthCount));
                if (levelInfo.getRequiredFourthCount() > 0) {
                    requiredCountText4.setX(LEFT_MARGIN_REQ
                            + ZERO_WIDTH + 3 * COLUMN_WIDTH);
                }
                // Closes every result menu that may be open; the death and next-level menus are
                // null-checked because they exist only after a death or a level clear.
                pauseMenu.closeMenuScene();
                if (nextLevelMenu != null) {
                    nextLevelMenu.closeMenuScene();
                }
                if (deathScene != null) {
                    deathScene.closeMenuScene();
                }
                parallaxBackground.resumeScrolling();
                return true;
            case MENU_VOLUME:
                activity.playButtonClickSound();
                return true;
            case MENU_QUIT:
                activity.playButtonClickSound();
                // Opens the quit dialog as a modal child of the pause menu, so the pause menu
                // stays underneath and Cancel returns to it.
                pauseMenu.setChildSceneModal(quitMenu);
                return true;
            // Play and Resume differ only in popupRequested: Resume runs the countdown through
            // onBackPressed, while Play unpauses at once.
            case MENU_PLAY:
                activity.playButtonClickSound();
                popupRequested = false;
                onBackPressed();
                return true;
            case MENU_RESUME:
                activity.playButtonClickSound();
                popupRequested = true;
                onBackPressed();
                return true;
            case MENU_QUIT_OK:
                activity.playButtonClickSound();
                activity.finish();
                return true;
            // back() closes only the quit dialog and leaves the pause menu showing.
            case MENU_QUIT_CANCEL:
                activity.playButtonClickSound();
                quitMenu.back();
                return true;
            case MENU_NEXT_LEVEL:
                activity.playButtonClickSound();
                // Scene changes are queued on the update thread, so they run between engine
                // updates and outside this touch callback.
                activity.runOnUpdateThread(new LevelAdvanceTask(this));
                return true;
            case MENU_FINAL_SCENE:
                activity.playButtonClickSound();
                activity.runOnUpdateThread(new GameOverTask(this));
                return true;
            case MENU_LEVEL_SELECT:
                activity.playButtonClickSound();
                activity.runOnUpdateThread(new LevelRestartTask(this));
                return true;
            case MENU_AD_QUIT:
            case MENU_AD_DOWNLOAD:
                Log.e("GamePlayScene", "come here MENU_AD_QUIT");
                activity.playButtonClickSound();
                popupRequested = false;
                // The ad flies out toward x 1250 or x -450, chosen at random, and rises to y -450
                // over 2.5 s while it shrinks to nothing and spins.
                final int rnd = MathUtils.random(0, 1);
                final float exitX = rnd == 0 ? 1250f : -450f;
                // Index 1 is the ad item, because the dim rectangle was attached first at index 0
                // and addMenuItem attached the ad after it.
                final SpriteMenuItem adItem = (SpriteMenuItem) popupAdScene.getChildByIndex(1);
                adItem.clearEntityModifiers();
                // AdCloseTask is the sequence listener, notified as the exit animation starts and
                // finishes.
                final SequenceEntityModifier exitModifier = new SequenceEntityModifier(
                        new AdCloseTask(this), new ParallelEntityModifier(new MoveModifier(
                        2.5f, adItem.getX(), exitX, adItem.getY(), -450f), new ScaleModifier(2.5f,
                        1f, 0), new RotationModifier(2.5f, 360, 0)));
                exitModifier.setAutoUnregisterWhenFinished(true);
                adItem.registerEntityModifier(exitModifier);
                activity.showBannerAd();
                return true;
            default:
                return false;
        }
    }

    public ArrayList<EffectItem> getEffects() {
        return effects;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isLevelCompleted() {
        return levelCompleted;
    }

    /**
     * Unlocks the next level, then builds a new next-level menu and pauses the game. showPopupAd
     * then opens the menu and may show an ad.
     */
    public void showNextLevelScene() {
        // unlock next level
        final PigrunDatabase pigrunDatabase = new PigrunDatabase(activity);
        // The unlock targets level + 1 in the current chapter and is written before any menu is
        // shown, so the progress is saved even if the player quits from the menu.
        pigrunDatabase.unlockLevel(levelInfo.getChapter(),
                levelInfo.getLevel() + 1);
        pigrunDatabase.close();
        nextLevelMenu = new MenuScene(getEngine());
        final Sprite alertSprite = new Sprite(0.5f
                * (800 - activity.getRopeRegion().getWidth()), -600,
                activity.getRopeRegion(), bufferManager);
        final Rectangle dimBackground = new Rectangle(0, 0, 800, 480, bufferManager);
        dimBackground.setColor(0, 0, 0, 0.5f);
        nextLevelMenu.attachChild(dimBackground);
        nextLevelMenu.attachChild(alertSprite);
        final Sprite title = new Sprite(400 - 0.5f * activity.getNextLevelTitleRegion().getWidth(), -600,
                activity.getNextLevelTitleRegion(), bufferManager);
        nextLevelMenu.attachChild(title);
        final MenuButton finalSceneButton = new MenuButton(MENU_FINAL_SCENE,
                activity.getArrowRegion(), bufferManager);
        // Chapter 3, level 24 gets a Final Scene button, and only levels below 24 get Next Level.
        // On level 24 of other chapters, the menu holds only Restart and Level Select.
        if (levelInfo.getLevel() == 24 && levelInfo.getChapter() == 3) {
            nextLevelMenu.addMenuItem(finalSceneButton);
            finalSceneButton.setPosition(400 - 0.5f * finalSceneButton.getWidth() + 100, -600);
        }
        final MenuButton restartButton = new MenuButton(MENU_RESTART,
                activity.getRestartButtonRegion(), bufferManager);
        nextLevelMenu.addMenuItem(restartButton);
        final MenuButton nextButton = new MenuButton(MENU_NEXT_LEVEL,
                activity.getArrowRegion(), bufferManager);
        if (levelInfo.getLevel() < 24) {
            nextLevelMenu.addMenuItem(nextButton);
            nextButton.setPosition(400 - 0.5f
                    * nextButton.getWidth() + 100, -600);
        }
        final MenuButton levelSelectButton = new MenuButton(MENU_LEVEL_SELECT,
                activity.getMenuButtonTiledRegion(), bufferManager);
        nextLevelMenu.addMenuItem(levelSelectButton);
        // Restart sits 100 px left of center, Next or Final Scene 100 px right, and Level Select
        // is centered. Level Select shares the y of 340 with the others and overlaps them
        // horizontally.
        restartButton.setPosition(400 - 0.5f
                * restartButton.getWidth() - 100, -600);
        levelSelectButton.setPosition(400 - 0.5f         * levelSelectButton.getWidth(), -600);
        nextLevelMenu.setMenuAnimator(new MenuAnimator());
        nextLevelMenu.buildAnimations();
        nextLevelMenu.setBackgroundEnabled(false);
        nextLevelMenu.setOnMenuItemClickListener(this);
        final float popupStartAnimation = 0.5f
                * (480 - activity.getRopeRegion().getHeight());
        final MoveYModifier popupEnterMod = new MoveYModifier(1.5f, -600,
                popupStartAnimation, EaseElasticInOut.getInstance());
        popupEnterMod.setAutoUnregisterWhenFinished(true);
        alertSprite.registerEntityModifier(popupEnterMod);
        final MoveYModifier titleEnter = new MoveYModifier(1.5f, -600, 86,
                EaseElasticInOut.getInstance());
        titleEnter.setAutoUnregisterWhenFinished(true);
        title.registerEntityModifier(titleEnter);
        // The original modifier goes to the restart button, while every other button gets its own
        // deepCopy; the copies are taken before the original starts running.
        final MoveYModifier buttonsEnter = new MoveYModifier(
                1.5f, -600, 340, EaseElasticInOut.getInstance());
        buttonsEnter.setAutoUnregisterWhenFinished(true);
        if (levelInfo.getLevel() == 24 && levelInfo.getChapter() == 3) {
            finalSceneButton.registerEntityModifier(buttonsEnter.deepCopy());
        }
        if (levelInfo.getLevel() < 24) {
            nextButton.registerEntityModifier(buttonsEnter.deepCopy());
        }
        restartButton.registerEntityModifier(buttonsEnter);
        levelSelectButton.registerEntityModifier(buttonsEnter.deepCopy());
        // The game is paused before the popup opens, and showNextLevelPopup is set true so that
        // showPopupAd attaches nextLevelMenu, not the death menu.
        pauseGame();

        showNextLevelPopup = true;
        showPopupAd();
    }

    /**
     * Stops background scrolling without pausing the rest of the game loop.
     */
    public void pauseBackground() {
        parallaxBackground.pauseScrolling();
    }
}
