/*
 * Covers the screens around the main menu: logo, promote list, splash, loading, intro and final
 * stories, and payment, plus camera sizing from the display and activity lifecycle handling.
 * started() steps past the logo, then alternates short real sleeps with engine steps until the
 * menu background region appears, which is how the tests wait for the promote screen's data task.
 * Tests then switch scenes directly or through RunnerActivity, drive input through GameHost, and
 * check scenes, camera position, static RunnerActivity fields, toasts, logs and started intents.
 */
package com.mellavex.game.pigrun.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mellavex.game.pigrun.GameHost;
import com.mellavex.game.pigrun.RunnerActivity;
import com.mellavex.game.pigrun.gameplay.GamePlayScene;

import java.lang.reflect.Field;

import org.andengine.audio.music.Music;
import org.andengine.engine.FixedStepEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The start, promote, loading, splash, story and payment screens, played from RunnerActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /** Starts the program and plays on until the promote screen's data task has loaded the menu. */
    private static GameHost started() throws InterruptedException {
        final GameHost host = GameHost.start();
        // At 1.9 s the logo still shows and by 2.1 s the promote screen has replaced it.
        host.step(2.1f);
        // At most 200 rounds of a 5 ms sleep and one step, about 1 s of real waiting; if the
        // region never loads, started() returns anyway and later checks fail.
        for (int i = 0; i < 200 && host.activity().getMenuBackgroundRegion() == null; i++) {
            Thread.sleep(5);
            host.step(GameHost.STEP);
        }
        return host;
    }

    private static boolean logged(final String message) {
        for (final ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The message must match exactly, with any tag, unlike the substring check in
            // MenusTest.
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    private static float[] centre(final IEntity entity) {
        final IAreaShape shape = (IAreaShape) entity;
        // Centre is position plus half the size; for example x 100 and width 200 give 200.
        return new float[] { shape.getX() + shape.getWidth() / 2, shape.getY() + shape.getHeight() / 2 };
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land-mdpi")
    public void startShowsLogoThenPromoteAndLoadsMenu() throws Exception {
        final GameHost host = GameHost.start();
        // A 1280 by 720 display keeps the width at 800, giving a height of 800 × 720 / 1280 = 450.
        assertEquals(800f, RunnerActivity.cameraWidth, 0f);
        assertEquals(450f, RunnerActivity.cameraHeight, 0f);
        assertTrue(host.engine() instanceof FixedStepEngine);
        final SharedPreferences prefs = host.activity().getSharedPreferences(RunnerActivity.GAME_NAME, 0);
        assertFalse(prefs.getBoolean(RunnerActivity.SILENT_MODE, true));
        assertTrue(host.scene() instanceof LogoScene);
        host.back(); // before the menu resources, so before the click sound: the logo stays
        assertTrue(host.scene() instanceof LogoScene);
        host.step(1.9f);
        assertTrue(host.scene() instanceof LogoScene);
        // The "show: no ad" line is logged only when the promote screen appears.
        assertFalse(logged("show: no ad"));
        host.step(0.2f);
        assertTrue(host.scene() instanceof PromoteScene);
        assertTrue(logged("show: no ad"));
        for (int i = 0; i < 200 && host.activity().getMenuBackgroundRegion() == null; i++) {
            Thread.sleep(5);
            host.step(GameHost.STEP);
        }
        assertNotNull(host.activity().getMenuBackgroundRegion());
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp-land-mdpi")
    public void tallDisplayFixesHeightAndWidensCamera() {
        GameHost.start();
        assertEquals(720f, RunnerActivity.cameraWidth, 0f);
        assertEquals(480f, RunnerActivity.cameraHeight, 0f);
        // On this 4:3 display the camera height is held at 480 and the camera is shifted 80 px to
        // the left.
        assertEquals(-80f, RunnerActivity.cameraOffsetX, 0f);
    }

    @Test
    public void promoteListOpensLinkAndBackButtonLeadsToMainMenu() throws Exception {
        final GameHost host = started();
        final IEntity list = host.scene().getChildByIndex(0);
        // Dragging upward by 100 px scrolls the list, so its y becomes negative.
        host.drag(650, 300, 650, 200);
        host.step(0.5f);
        assertTrue(list.getY() < 0);
        final IAreaShape item = (IAreaShape) list.getChildByIndex(1);
        // The item's y is relative to the list, so adding the list's y gives the screen y of the
        // item's centre.
        host.tap(650, list.getY() + item.getY() + item.getHeight() / 2);
        final Intent intent = shadowOf(host.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Row 1 of the links table belongs to the second list item, and column 2 holds the address
        // it opens.
        assertEquals(MenuScene3.links[1][2], intent.getDataString());
        final IEntity back = host.scene().getChildByIndex(1);
        host.tap(back.getX() + 5, back.getY() + 5);
        assertTrue(host.scene() instanceof MenuScene2);
    }

    @Test
    public void promoteBackKeyLeadsToMainMenuAndFailedLoadIsShown() throws Exception {
        final GameHost host = started();
        final SceneManager manager = host.activity().sceneManager;
        // The failure callback is called directly, without a real failed task, to show the toast.
        new TaskCallback(new StartTaskRunnable(manager)).onTaskFailed();
        assertEquals("Loading failed", ShadowToast.getTextOfLatestToast());
        host.back();
        assertTrue(host.scene() instanceof MenuScene2);
    }

    @Test
    public void scrollListSettlesInsideItsBoundsAfterDragPastEitherEnd() throws Exception {
        final GameHost host = started();
        final IEntity list = host.scene().getChildByIndex(0);
        // Total content height assumes every row is as tall as the first.
        final float items = list.getChildCount() * ((IAreaShape) list.getChildByIndex(0)).getHeight();
        host.drag(300, 400, 300, 60);
        // The lowest resting y is 480 − 40 − content height, for example −160 for 600 px of rows;
        // an overshoot past it settles back there within half a second.
        assertTrue(list.getY() < 480 - 40 - items);
        host.step(0.5f);
        assertEquals(480 - 40 - items, list.getY(), 0.01f);
        // Dragging down past the top lifts the list above 0, and it settles back to 0.
        host.drag(300, 60, 300, 400);
        assertTrue(list.getY() > 0);
        host.step(0.5f);
        assertEquals(0f, list.getY(), 0.01f);
    }

    @Test
    public void loadingShowsSpinnerThenStartsLevelWithTutorial() throws Exception {
        final GameHost host = started();
        // The chapter is a static field and must be set before selectLevel.
        RunnerActivity.currentChapter = 1;
        host.activity().selectLevel(2);
        assertTrue(host.scene() instanceof LoadingScene);
        final AnimatedSprite spinner = (AnimatedSprite) host.scene().getChildByIndex(1);
        // The first tile is kept so a changed tile after 0.1 s shows the spinner animating.
        final int tile = spinner.getCurrentTileIndex();
        host.step(0.1f);
        assertTrue(spinner.isAnimationRunning());
        assertTrue(tile != spinner.getCurrentTileIndex());
        // The tutorial region stays unloaded until the level has loaded.
        assertNull(host.activity().getTutorialRegion());
        host.step(1f);
        assertTrue(host.scene() instanceof GamePlayScene);
        assertEquals(2, RunnerActivity.selectedLevel);
        assertNotNull(host.activity().getTutorialRegion());
    }

    @Test
    public void splashLoadsMenuAndOpensMainMenu() throws Exception {
        final GameHost host = GameHost.start();
        host.activity().sceneManager.switchScene(SceneManager.SCENE_SPLASH);
        host.step(1.9f);
        assertTrue(host.scene() instanceof SplashScene);
        host.step(0.2f);
        assertTrue(host.scene() instanceof MenuScene2);
        assertNotNull(host.activity().getMenuBackgroundRegion());
    }

    @Test
    public void introPansBetweenPanelsAndBackKeyLoadsFirstLevel() throws Exception {
        final GameHost host = started();
        RunnerActivity.currentChapter = 1;
        // Level 5 is set so the later check can show that back on the intro resets the level to 1.
        RunnerActivity.selectedLevel = 5;
        host.activity().sceneManager.switchScene(SceneManager.SCENE_INTRO);
        host.step(0.1f);
        final Camera camera = host.engine().getCamera();
        final float[] panel1 = centre(host.scene().getChildByIndex(1));
        assertEquals(panel1[0], camera.getCenterX(), 0.5f);
        assertEquals(panel1[1], camera.getCenterY(), 0.5f);
        host.tap(400, 240);
        // Two taps plus 1.1 s of steps bring the camera to the centre of the scene's third child.
        host.tap(400, 240);
        host.step(1.1f);
        final float[] panel2 = centre(host.scene().getChildByIndex(2));
        assertEquals(panel2[0], camera.getCenterX(), 0.5f);
        assertEquals(panel2[1], camera.getCenterY(), 0.5f);
        host.back();
        assertTrue(host.scene() instanceof LoadingScene);
        assertEquals(1, RunnerActivity.selectedLevel);
    }

    @Test
    public void introEndsPastStepSeventeen() throws Exception {
        final GameHost host = started();
        RunnerActivity.currentChapter = 1;
        host.activity().sceneManager.switchScene(SceneManager.SCENE_INTRO);
        // Sixteen taps leave the intro running; the seventeenth ends it.
        for (int i = 0; i < 16; i++) {
            host.tap(400, 240);
        }
        assertTrue(host.scene() instanceof StoryScene);
        host.tap(400, 240);
        assertTrue(host.scene() instanceof LoadingScene);
    }

    @Test
    public void finalStoryEndsAfterThreeTapsOrOnBackKey() throws Exception {
        final GameHost host = started();
        final SceneManager manager = host.activity().sceneManager;
        manager.switchScene(SceneManager.SCENE_FINAL);
        // Two taps leave the three-frame story showing; the third returns to the main menu.
        host.tap(400, 240);
        host.tap(400, 240);
        assertTrue(host.scene() instanceof ThreeFrameStoryScene);
        host.tap(400, 240);
        assertTrue(host.scene() instanceof MenuScene2);
        manager.switchScene(SceneManager.SCENE_FINAL);
        host.back();
        assertTrue(host.scene() instanceof MenuScene2);
    }

    @Test
    public void paymentButtonBackKeyAndTapLeadToChapterSelect() throws Exception {
        final GameHost host = started();
        final SceneManager manager = host.activity().sceneManager;
        manager.switchScene(SceneManager.SCENE_PAYMENT);
        // The top-right corner holds the payment screen's close button.
        host.tap(795, 5);
        assertTrue(host.scene() instanceof ChapterSelectScene);
        manager.switchScene(SceneManager.SCENE_PAYMENT);
        host.back();
        assertTrue(host.scene() instanceof ChapterSelectScene);
        manager.switchScene(SceneManager.SCENE_PAYMENT);
        assertFalse(logged("open: nothing opened"));
        // A tap elsewhere on the payment screen finds nothing to open, logs that, logs a refresh
        // and returns to the chapter select.
        host.tap(300, 300);
        assertTrue(host.scene() instanceof ChapterSelectScene);
        assertTrue(logged("open: nothing opened"));
        assertTrue(logged("refresh"));
    }

    @Test
    public void lifecycleHandsPauseAndResumeOnAndKeepsSilentMode() throws Exception {
        final GameHost host = started();
        final RunnerActivity activity = host.activity();
        // Opening the first screen starts the menu music that the pause and resume checks follow.
        activity.showScreenOne();
        final Field field = RunnerActivity.class.getDeclaredField("menuMusic");
        field.setAccessible(true);
        final Music menuMusic = (Music) field.get(activity);
        assertTrue(menuMusic.isPlaying());
        host.pause();
        assertFalse(menuMusic.isPlaying());
        host.resume();
        assertTrue(menuMusic.isPlaying());
        // Silent mode is stored when the activity pauses, and after resume the menu music stays
        // stopped.
        activity.enterSilentMode();
        host.pause();
        assertTrue(activity.getSharedPreferences(RunnerActivity.GAME_NAME, 0)
                .getBoolean(RunnerActivity.SILENT_MODE, false));
        host.resume();
        assertFalse(menuMusic.isPlaying());

        final Intent request = new Intent("share");
        // Request code 1 shows no toast, while request code 64132 shows the "come here" toast.
        activity.startActivityForResult(request, 1);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertNull(ShadowToast.getTextOfLatestToast());
        activity.startActivityForResult(request, 64132);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("come here", ShadowToast.getTextOfLatestToast());
    }
}
