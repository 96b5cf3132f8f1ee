/*
 * Plays the main menu, chapter select and level select from a fresh program start, each test
 * driving a GameHost by tapping, dragging, pressing back and stepping simulated time. Tests then
 * check the current scene, sprite tiles and positions, stored preferences, log lines and started
 * intents. The shared host field is set by menu() or by the test itself, and chapters() only works
 * once menu() has left the main menu showing. Reflection reads private RunnerActivity fields for
 * the click sound and menu music.
 */
package com.mellavex.game.pigrun.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mellavex.game.pigrun.GameHost;
import com.mellavex.game.pigrun.RunnerActivity;
import com.mellavex.game.pigrun.data.PigrunDatabase;
import com.mellavex.game.pigrun.scene.widget.ButtonSprite2;
import com.mellavex.game.pigrun.scene.widget.ToggleButton;
import com.mellavex.widget.ExitDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.TextureManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Main menu, chapter select and level select, played from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
    /**
     * Replaced by every call to menu(), so a test that calls menu() twice drops the first host and
     * works on a fresh start.
     */
    private GameHost host;

    /** Starts the program and opens the main menu the way the splash screen does. */
    private void menu() {
        host = GameHost.start();
        host.activity().sceneManager.switchScene(SceneManager.SCENE_SPLASH);
        // StartScreensTest sees the splash still at 1.9 s and the main menu at 2.1 s, so 2.5 s of
        // steps ends with the menu already showing for a short time.
        host.step(2.5f);
        assertTrue(host.scene() instanceof MenuScene2);
    }

    private void chapters() {
        // The point is where the start button sits on the main menu; the assertion fails if the
        // tap landed elsewhere or the menu was not showing.
        host.tap(350, 284);
        assertTrue(host.scene() instanceof ChapterSelectScene);
    }

    private PigrunDatabase db() {
        // Each call opens a new handle on the activity's database; tests that write through it
        // close it before navigating on.
        return new PigrunDatabase(host.activity());
    }

    private Object field(String name) throws Exception {
        // getDeclaredField sees only fields declared on RunnerActivity itself, and setAccessible
        // lets the test read them even when they are private.
        Field f = RunnerActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(host.activity());
    }

    /** The click sound, stopped, so that isPlaying tells whether it was played since. */
    private Sound click() throws Exception {
        Sound sound = (Sound) field("buttonClickSound");
        // Stopping first means a later isPlaying of true can only come from a play started after
        // this call.
        sound.stop();
        return sound;
    }

    /**
     * Only direct children are scanned, in child-index order, so nested entities such as a slot's
     * Text are not counted, and tests rely on this order when they index the result.
     */
    private static <T> List<T> find(IEntity root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (type.isInstance(root.getChildByIndex(i))) {
                found.add(type.cast(root.getChildByIndex(i)));
            }
        }
        return found;
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The tag must match exactly but the message only has to contain the text, so
            // "openPage 1" would also match a longer message that starts with it.
            if (item.tag.equals(tag) && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void mainMenuShowsButtonsAndThePigRunsItsSpline() {
        menu();
        MenuScene2 scene = (MenuScene2) host.scene();
        assertEquals(3, find(scene, ButtonSprite2.class).size()); // start, share, recommend; no badge
        assertEquals(1, find(scene, ToggleButton.class).size());
        assertTrue(logged("RunnerActivity", "loadAd"));
        // about 0.5 s on the menu already; 5 s of waiting, then 7 s over 13 spline segments:
        // segment 1 (blink, frames 28 to 30) runs from 5.54 s to 6.08 s
        host.step(5.3f);
        int frame = scene.pigSprite.getCurrentTileIndex();
        assertTrue("frame " + frame, frame >= 28 && frame <= 30);
        assertTrue(scene.pigSprite.getX() > -250);
    }

    @Test
    public void startButtonClicksAndOpensChapterSelect() throws Exception {
        menu();
        Sound click = click();
        chapters();
        assertTrue(click.isPlaying());
    }

    @Test
    public void soundToggleFlipsSilentModeAndKeepsIt() throws Exception {
        menu();
        ToggleButton toggle = find(host.scene(), ToggleButton.class).get(0);
        assertEquals(0, toggle.getCurrentTileIndex());
        assertTrue(((Music) field("menuMusic")).isPlaying());
        // The top-left corner holds the sound toggle; tile 1 is its silent face and tile 0 its
        // sound-on face.
        host.tap(10, 10);
        assertEquals(1, toggle.getCurrentTileIndex());
        assertTrue(host.activity().isSilentModeEnabled());
        assertFalse(((Music) field("menuMusic")).isPlaying());
        SharedPreferences prefs = host.activity().getSharedPreferences(RunnerActivity.GAME_NAME, 0);
        // The default of false means this passes only if true was really written.
        assertTrue(prefs.getBoolean(RunnerActivity.SILENT_MODE, false));

        // A second GameHost starts from scratch, so the toggle showing tile 1 proves silent mode
        // is read back from the stored preference.
        menu(); // a new start
        toggle = find(host.scene(), ToggleButton.class).get(0);
        assertEquals(1, toggle.getCurrentTileIndex());
        host.tap(10, 10);
        assertEquals(0, toggle.getCurrentTileIndex());
        assertTrue(((Music) field("menuMusic")).isPlaying());
        // The default of true means this passes only if false was really written by the second
        // tap.
        assertFalse(prefs.getBoolean(RunnerActivity.SILENT_MODE, true));
    }

    @Test
    public void shareAndRecommendOpenTheirPages() throws Exception {
        menu();
        Sound click = click();
        // The bottom-left and bottom-right buttons log different page numbers, and the log lines
        // tell which one the tap reached.
        host.tap(30, 310);
        assertTrue(click.isPlaying());
        assertTrue(logged("AdManager", "openPage 1"));
        // Stopped again so the next isPlaying reflects only the second tap.
        click.stop();
        host.tap(592, 310);
        assertTrue(click.isPlaying());
        assertTrue(logged("AdManager", "openPage 2"));
    }

    @Test
    public void updateBadgeInstallsThePendingDownload() {
        host = GameHost.start();
        // The record is written before the splash runs, so the menu built afterwards finds a
        // pending download and shows the badge as a fourth ButtonSprite2.
        db().addDownloadRecord("/sdcard/dl", "new.apk", "com.example.newgame");
        host.activity().sceneManager.switchScene(SceneManager.SCENE_SPLASH);
        host.step(2.5f);
        List<ButtonSprite2> buttons = find(host.scene(), ButtonSprite2.class);
        assertEquals(4, buttons.size());
        ButtonSprite2 badge = buttons.get(0);
        // Half a second on, the badge's scale is above 1, which shows it is animating.
        host.step(0.5f);
        assertTrue(badge.getScaleX() > 1f);
        host.tap(badge.getX() + 10, badge.getY() + 10);
        Intent intent = shadowOf(host.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The data URI is the directory and file name joined with a slash under the file scheme.
        assertEquals("file:///sdcard/dl/new.apk", intent.getDataString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }

    @Test
    public void backKeyOnMainMenuAsksAndExits() {
        menu();
        host.back();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog);
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A short step gives the confirmed exit time to reach the activity before isFinishing is
        // read.
        host.step(0.1f);
        assertTrue(host.activity().isFinishing());
    }

    @Test
    public void chapterPagesTurnOnLongDragsAndArrowsAndStopAtTheEnds() {
        menu();
        chapters();
        ChapterSelectScene scene = (ChapterSelectScene) host.scene();
        IEntity hud = host.engine().getCamera().getHUD();
        List<ButtonSprite2> arrows = find(hud, ButtonSprite2.class); // back, previous, next
        // On the first page the previous arrow is hidden and the next arrow is shown.
        assertFalse(arrows.get(1).isVisible());
        assertTrue(arrows.get(2).isVisible());

        host.drag(500, 240, 440, 240); // the slide starts at 30 px; 30 more do not turn
        host.step(0.5f);
        assertEquals(0f, scene.getX(), 0.5f);
        // A 100 px drag is past the 30 px slide start plus the turning distance, so the page turns
        // and the scene moves left by one 800 px page width.
        host.drag(500, 240, 400, 240);
        host.step(0.5f);
        assertEquals(-800f, scene.getX(), 0.5f);
        assertTrue(arrows.get(1).isVisible());
        host.tap(715, 215); // next arrow
        host.step(0.5f);
        assertEquals(-1600f, scene.getX(), 0.5f);
        assertFalse(arrows.get(2).isVisible());
        // Three pages sit at x 0, -800 and -1600; a drag beyond the last one leaves the scene at
        // -1600.
        host.drag(500, 240, 300, 240); // past the last page
        host.step(0.5f);
        assertEquals(-1600f, scene.getX(), 0.5f);
        host.tap(35, 215); // previous arrow
        host.step(0.5f);
        assertEquals(-800f, scene.getX(), 0.5f);
    }

    @Test
    public void chapterTwoOpensOnlyWhenChapterOneIsCleared() {
        menu();
        chapters();
        ChapterSelectScene scene = (ChapterSelectScene) host.scene();
        // With nothing cleared, chapter 1's page has no marker sprites.
        assertEquals(0, find(scene.getCurrentPage(), Sprite.class).size()); // no marker
        host.tap(715, 215);
        host.step(0.5f);
        assertEquals(45f, find(scene.getCurrentPage(), Sprite.class).get(0).getRotation(), 0f); // blocker
        host.tap(400, 240); // locked: the tap starts nothing
        assertTrue(host.scene() instanceof ChapterSelectScene);

        PigrunDatabase db = db();
        // Levels 8, 16 and 24 of chapter 1 are unlocked to show three markers and to open chapter
        // 2.
        db.unlockLevel(1, 8);
        db.unlockLevel(1, 16);
        db.unlockLevel(1, 24);
        db.close();
        // Back returns to the main menu, and re-entering builds a new chapter select that reads
        // the updated database.
        host.back();
        assertTrue(host.scene() instanceof MenuScene2);
        chapters();
        scene = (ChapterSelectScene) host.scene();
        assertEquals(3, find(scene.getCurrentPage(), Sprite.class).size()); // markers 8, 16, 24
        host.tap(715, 215);
        host.step(0.5f);
        host.tap(400, 240);
        assertTrue(host.scene() instanceof LevelScene);
        // The chosen chapter is kept in a static field on RunnerActivity.
        assertEquals(2, RunnerActivity.currentChapter);

        host.tap(35, 30); // back: the chapter select, on chapter 2's page
        scene = (ChapterSelectScene) host.scene();
        assertEquals(-800f, scene.getX(), 0.5f);
        host.tap(35, 30); // back button: the main menu
        assertTrue(host.scene() instanceof MenuScene2);
    }

    @Test
    public void aChapterOpenedAndLeftIsLoadedAgainForItsLevel() throws Exception {
        menu();
        RunnerActivity activity = host.activity();
        // Chapter 1 is loaded, left for chapter 2, then loaded again; each selectLevel gets 1.5 s
        // to finish loading.
        activity.changeChapter(1);
        activity.selectLevel(1);
        host.step(1.5f);
        activity.changeChapter(2); // unloads chapter 1
        activity.changeChapter(1);
        activity.selectLevel(1);
        host.step(1.5f);
        // TextureManager keeps its loaded textures in a private set, read here to show the rock
        // texture was loaded back after chapter 1 was unloaded.
        Field loaded = TextureManager.class.getDeclaredField("mTexturesLoaded");
        loaded.setAccessible(true);
        assertTrue(((Set<?>) loaded.get(activity.getTextureManager()))
                .contains(activity.getRockTiledRegion().getTexture()));
    }

    @Test
    public void levelSelectShowsLocksAndStartsUnlockedLevels() throws Exception {
        menu();
        PigrunDatabase db = db();
        db.unlockLevel(1, 2);
        db.close();
        chapters();
        // The centre of the first chapter page opens chapter 1's level select.
        host.tap(400, 240);
        LevelScene scene = (LevelScene) host.scene();
        List<TiledSprite> slots = find(scene, TiledSprite.class);
        assertEquals(24, slots.size());
        // Tile 0 marks an open slot and tile 1 a locked one; after unlocking level 2, slots 1 and
        // 2 are open and slot 3 is locked.
        assertEquals(0, slots.get(0).getCurrentTileIndex());
        assertEquals(0, slots.get(1).getCurrentTileIndex());
        assertEquals(1, slots.get(2).getCurrentTileIndex());
        // Each slot's first child is a Text with its level number, so index 2 shows "3".
        assertEquals("3", ((Text) slots.get(2).getChildByIndex(0)).getText().toString());

        TiledSprite third = slots.get(2);
        // Tapping a locked slot leaves the level select showing.
        host.tap(third.getX() + 10, third.getY() + 10);
        assertTrue(host.scene() instanceof LevelScene);
        Sound click = click();
        TiledSprite second = slots.get(1);
        host.tap(second.getX() + 10, second.getY() + 10);
        assertTrue(click.isPlaying());
        assertTrue(host.scene() instanceof LoadingScene);
        assertEquals(2, RunnerActivity.selectedLevel);
        // Starting a level removes the HUD that the chapter select uses.
        assertNull(host.engine().getCamera().getHUD());
    }

    @Test
    public void backKeyOnLevelSelectLeadsToChapterSelect() {
        menu();
        chapters();
        host.tap(400, 240);
        assertTrue(host.scene() instanceof LevelScene);
        host.back();
        assertTrue(host.scene() instanceof ChapterSelectScene);
        // Going back to the chapter select puts a HUD on the camera again.
        assertNotNull(host.engine().getCamera().getHUD());
    }
}
