/*
 * Plays shipped levels end to end. Each test boots the activity through GameHost, waits for the
 * menus' art, and picks a chapter and level the way the level select does. It then steps the
 * engine clock and taps the screen while it checks the GamePlayScene's Box2D bodies, HUD texts and
 * dialogs. Bodies are found by the kind PlayerContactListener reads from their user data. Moving
 * the runner sets its body's transform and takes one step so the sprite follows. Dialog items are
 * found by menu id in the topmost of the HUD's nested child scenes. The static flag
 * GamePlayScene.paused tells whether play is running.
 */
package com.mellavex.game.pigrun.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.mellavex.game.pigrun.GameHost;
import com.mellavex.game.pigrun.RunnerActivity;
import com.mellavex.game.pigrun.data.PigrunDatabase;
import com.mellavex.game.pigrun.world.background.ParallaxBackground;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Plays shipped levels from the level select with the engine stepped and the HUD touched. */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {
    /**
     * Menu item ids used by the in-level dialogs; item() looks items up by these.
     */
    private static final int RESTART = 0, QUIT = 1, QUIT_OK = 2, QUIT_CANCEL = 3, NEXT_LEVEL = 4,
            LEVEL_SELECT = 5, RESUME = 6, VOLUME = 8, FINAL_SCENE = 9, AD = 11;
    /**
     * Set by play(), so each test calls play() before any helper.
     */
    private GameHost host;
    private GamePlayScene scene;

    /** Picks the level as the level select does and waits until its intro has come in. */
    private void play(final int chapter, final int level) {
        // Each test starts the activity afresh.
        host = GameHost.start();
        // The menus' art loads when the start screen's background task is done.
        for (int i = 0; i < 2000 && (host.activity().getProgressRegion() == null
                || host.scene().getClass().getSimpleName().matches("Logo.*|Promote.*")); i++) {
            host.step(0.1f);
            Thread.yield();
        }
        // These are the entry points the level select calls.
        host.activity().changeChapter(chapter);
        host.activity().selectLevel(level);
        // Waits up to 200 steps of 0.02 s (4 s) for the switch to the level's scene.
        for (int i = 0; i < 200 && !(host.scene() instanceof GamePlayScene); i++) {
            host.step(0.02f);
        }
        scene = (GamePlayScene) host.scene();
        // 3.5 s lets the level's intro (tutorial panel or popup ad) finish coming in.
        host.step(3.5f);
    }

    /** Touches the popup ad, which flies away: play starts. */
    private void closeAd() {
        // Levels with a popup ad start paused behind it.
        assertTrue(GamePlayScene.paused);
        tap(item(AD));
        // One short step lets the touch on the ad take effect before the flag is checked.
        host.step(0.1f);
        assertFalse(GamePlayScene.paused);
    }

    private void tap(final IEntity entity) {
        // Taps at the entity's centre in scene coordinates.
        final float[] c = entity.getSceneCenterCoordinates();
        host.tap(c[0], c[1]);
    }

    /** The item of that id in the HUD's dialog (or the dialog over it). */
    private IEntity item(final int id) {
        // Walks from the HUD's dialog down through any dialog opened over it.
        for (Scene dialog = scene.hud.getChildScene(); dialog != null; dialog = dialog.getChildScene()) {
            for (int i = dialog.getChildCount() - 1; i >= 0; i--) {
                final IEntity child = dialog.getChildByIndex(i);
                // An item counts only in the topmost dialog, the one with no child scene. This way
                // the quit dialog's items are found while it covers the pause menu.
                if (child instanceof IMenuItem && ((IMenuItem) child).getID() == id && dialog.getChildScene() == null) {
                    return child;
                }
            }
        }
        // Fails when no dialog is open or the topmost dialog has no item with that id.
        throw new AssertionError("no item " + id);
    }

    private IEntity hud(final Predicate<IEntity> test) {
        // Returns the first HUD child that passes the test, in child order.
        for (int i = 0; i < scene.hud.getChildCount(); i++) {
            if (test.test(scene.hud.getChildByIndex(i))) {
                return scene.hud.getChildByIndex(i);
            }
        }
        throw new AssertionError("not on the HUD");
    }

    private Text text(final String prefix) {
        return (Text) hud(e -> e instanceof Text && ((Text) e).getText().toString().startsWith(prefix));
    }

    /** The live count of column 0 (bolts), 1 (nuts), 2 (energy) or 3 (metres). */
    private String count(final int column) {
        // The counters are known by their place: y 3 and x 70 + 170 × column. Energy (column 2)
        // sits at x 410 and metres (column 3) at x 580.
        return ((Text) hud(e -> e instanceof Text && e.getY() == 3 && e.getX() == 70 + 170 * column))
                .getText().toString();
    }

    /** Least x, greatest x and least y of the body's shape, from its centre (metres). */
    private static float[] extent(final Body body) {
        // The body's first fixture is taken to be a polygon.
        final PolygonShape shape = (PolygonShape) body.getFixtureList().get(0).getShape();
        final Vector2 v = new Vector2();
        // The start values are the extremes, so the first vertex replaces them. Negative y is up
        // in this world, so the least y is the top edge: a standing runner reads -1.25 and a
        // ducking one 0.
        final float[] extent = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE};
        for (int i = 0; i < shape.getVertexCount(); i++) {
            shape.getVertex(i, v);
            extent[0] = Math.min(extent[0], v.x);
            extent[1] = Math.max(extent[1], v.x);
            extent[2] = Math.min(extent[2], v.y);
        }
        return extent;
    }

    private List<Body> bodies(final String kind) {
        final List<Body> found = new ArrayList<Body>();
        for (final Iterator<Body> it = scene.physicsWorld.getBodies(); it.hasNext();) {
            final Body body = it.next();
            // Only active bodies count, so bodies of collected or destroyed objects drop out.
            if (kind.equals(PlayerContactListener.kindOf(body.getUserData())) && body.isActive()) {
                found.add(body);
            }
        }
        return found;
    }

    /** Moves the runner (on the ground) so its centre is at x metres. */
    private void moveRunner(final float x) {
        final Body body = bodies("player").get(0);
        // Keeps the current height and sets the angle to 0, so the runner must already stand on
        // the ground.
        body.setTransform(x, body.getPosition().y, 0);
        // One step of 0.04 s lets the sprite and camera follow the moved body.
        host.step(0.04f);
    }

    /** Puts the runner 3 m before the first object of that kind and lets it run into it. */
    private IEntity runInto(final String kind, final float seconds) {
        final List<Body> all = bodies(kind);
        // Sorted by x, the target is the leftmost body of that kind, the first one on the course.
        Collections.sort(all, (a, b) -> Float.compare(a.getPosition().x, b.getPosition().x));
        final Body target = all.get(0);
        moveRunner(target.getPosition().x - 3);
        host.step(seconds);
        // Returns null when the body's user data is not an entity.
        return target.getUserData() instanceof IEntity ? (IEntity) target.getUserData() : null;
    }

    /** Where (metres) the first gap in the ground begins. */
    private float gapStart() {
        final List<float[]> pieces = new ArrayList<float[]>();
        for (final Body body : bodies("ground")) {
            final float[] e = extent(body);
            // Each piece's left and right edges in world metres are its centre plus the least and
            // greatest vertex x.
            pieces.add(new float[] {body.getPosition().x + e[0], body.getPosition().x + e[1]});
        }
        Collections.sort(pieces, (a, b) -> Float.compare(a[0], b[0]));
        for (int i = 0; i + 1 < pieces.size(); i++) {
            // Only a break of more than 1 m counts as a gap. For pieces [10, 23] and [26, 40] this
            // returns 23, where the ground ends.
            if (pieces.get(i + 1)[0] - pieces.get(i)[1] > 1) {
                return pieces.get(i)[1];
            }
        }
        throw new AssertionError("no gap");
    }

    @Test
    public void aTutorialLevelStartsBehindItsPanelThenTheRunnerRunsWithTheCamera() {
        play(1, 1);
        assertTrue(scene.getBackground() instanceof ParallaxBackground);
        // The first HUD text starting with "/" is the first requirement label, which reads /2 for
        // this level.
        assertEquals("/2", text("/").getText().toString());
        for (int column = 0; column < 4; column++) {
            assertEquals("0", count(column));
        }
        hud(LeftButton.class::isInstance);
        hud(RightButton.class::isInstance);
        // The pause button carries a PauseTouchArea as its first child.
        assertTrue(hud(ButtonSprite.class::isInstance).getChildByIndex(0) instanceof PauseTouchArea);
        // The tutorial panel's button is the first child of the second child of the HUD's dialog.
        final IEntity button = scene.hud.getChildScene().getChildByIndex(1).getChildByIndex(0);
        assertTrue(GamePlayScene.paused);
        host.step(1f);
        // While paused, the runner stays at START_X for the whole second.
        assertEquals(Player.START_X, scene.getPlayer().getX(), 0.01f);
        tap(button);
        assertFalse(scene.hud.hasChildScene());
        host.step(1f);
        final float x = scene.getPlayer().getX();
        // After one second of play the runner has moved about RUN_VELOCITY pixels (to within 20
        // px), so RUN_VELOCITY is pixels per second.
        assertEquals(Player.RUN_VELOCITY, x - Player.START_X, 20);
        // The camera's left edge (centre minus half of 800 px) must stay 160 px (x + 40 - 200)
        // behind the runner, to within 6 px.
        assertEquals(x + 40 - 200, scene.getEngine().getCenterX() - 400, 6);
    }

    @Test
    public void jumpFromTheGroundOnlyDuckAndAShotThatCostsEnergyAndReturnsToThePool() {
        play(1, 5);
        closeAd();
        host.step(0.3f);
        final Body body = bodies("player").get(0);
        // A tap at (70, 410) presses the left button, which jumps: the velocity points up, since
        // negative y is up.
        host.tap(70, 410);
        assertTrue(body.getLinearVelocity().y < -13);
        host.tap(70, 410);
        assertTrue("no second jump in the air", body.getLinearVelocity().y > -17.5f);
        host.step(1f);
        // -8 m puts the runner back on the start piece, on the ground.
        moveRunner(-8);
        // A tap at (730, 410) presses the right button, which ducks.
        host.tap(730, 410);
        assertEquals("a ducking body keeps its lower half", 0, extent(body)[2], 0.01f);
        host.step(1f);
        // One second later the runner stands again, with its top at -1.25 m.
        assertEquals(-1.25f, extent(body)[2], 0.01f);
        final Body box = bodies("box").get(0);
        // The runner is placed 2.5 m left of and 1.5 m above the box's centre, against its side
        // rather than on top.
        body.setTransform(box.getPosition().x - 2.5f, box.getPosition().y - 1.5f, 0);
        host.step(0.14f);
        host.tap(70, 410);
        // A positive y velocity means the runner is still falling, so the jump was refused.
        assertTrue("no jump from a box's side", body.getLinearVelocity().y > 0);

        moveRunner(-8);
        // Two energy points give two shots.
        scene.addPoints(2);
        final IEntity weapon = hud(ToggleButton.class::isInstance);
        assertTrue(weapon.isVisible());
        tap(weapon);
        assertEquals(1, scene.thirdCount);
        assertEquals(1, scene.activeHazards.size());
        final Hazard shot = scene.activeHazards.getFirst();
        assertTrue(shot.isVisible() && shot.getX() > scene.getPlayer().getX());
        // Two seconds take the shot out of play: it leaves the active list and is hidden.
        host.step(2f);
        assertTrue(scene.activeHazards.isEmpty());
        assertFalse(shot.isVisible());
        tap(weapon);
        // The second shot uses up the last energy, which hides the weapon button.
        assertSame("the pool hands the shot out again", shot, scene.activeHazards.getFirst());
        assertEquals(0, scene.thirdCount);
        assertFalse(weapon.isVisible());
        // Tapping the hidden button fires nothing more, so there is still just one shot.
        tap(weapon);
        assertEquals(1, scene.activeHazards.size());
    }

    @Test
    public void aJumpInTimeClearsAPileOfTwoBoxes() {
        play(1, 13);
        closeAd();
        // A 0.02 s run leaves the runner just before the pile when it jumps.
        final IEntity box = runInto("box", 0.02f);
        host.tap(70, 410);
        host.step(0.8f);
        assertFalse(scene.getPlayer().isDead());
        assertTrue("over the pile, not stopped before it", scene.getPlayer().getX() > box.getX());
    }

    @Test
    public void aShotDestroysAnEnemyAndAnEnemyKillsTheRunner() {
        play(2, 5);
        closeAd();
        // One energy point gives exactly one shot.
        scene.addPoints(1);
        final Body enemy = bodies("smallEnemy").get(0);
        moveRunner(enemy.getPosition().x - 8);
        tap(hud(ToggleButton.class::isInstance));
        // Waits up to 50 steps of 0.02 s (1 s) for the shot to reach the enemy.
        for (int i = 0; i < 50 && enemy.isActive(); i++) {
            host.step(0.02f);
        }
        assertFalse(((IEntity) enemy.getUserData()).isVisible());
        assertFalse(enemy.isActive());
        assertFalse(scene.getPlayer().isDead());
        // The hit leaves one effect playing.
        assertEquals(1, scene.getEffects().size());
        moveRunner(-8);
        host.step(1f);
        assertTrue("the finished effect is recycled", scene.getEffects().isEmpty());

        // The pause button's PauseTouchArea opens the pause menu.
        tap(hud(ButtonSprite.class::isInstance).getChildByIndex(0));
        assertSame(scene.pauseMenu, scene.hud.getChildScene());
        // Two seconds let the dialog's items come in before one is tapped; the tests wait like
        // this before every dialog tap.
        host.step(2f);
        tap(item(RESTART));
        // A restart makes the destroyed enemy active again.
        assertTrue(enemy.isActive());
        runInto("smallEnemy", 0.3f);
        assertTrue(scene.getPlayer().isDead());
        assertNull("the dialog comes after the fall", scene.hud.getChildScene());
        host.step(1f);
        assertSame(scene.deathScene, scene.hud.getChildScene());
        // The runner falls out of view to y 480, the bottom of the 480 px display.
        assertEquals(480, scene.getPlayer().getY(), 0.5f);
    }

    @Test
    public void collectingCountsBoltsNutsEnergyAndTheDistance() {
        play(1, 2);
        tap(scene.hud.getChildScene().getChildByIndex(1).getChildByIndex(0));
        final Text required = text("/10m");
        moveRunner(9);
        host.step(0.1f);
        assertEquals(602, required.getX(), 0.1f);
        moveRunner(11);
        host.step(0.2f);
        assertEquals("11", count(3));
        assertEquals("the label moved when the count got a second digit", 624, required.getX(), 0.1f);
        assertTrue("the count pulses at its requirement", text("11").getEntityModifierCount() > 0);
        final String[] kinds = {"bolt", "nut", "energy"};
        final int[] adds = {1, 1, Player.SMALL_ENERGY};
        for (int column = 0; column < 3; column++) {
            final int before = Integer.parseInt(count(column));
            assertFalse(runInto(kinds[column], 0.25f).isVisible());
            assertEquals(String.valueOf(before + adds[column]), count(column));
        }
        assertTrue("energy shows the weapon", hud(ToggleButton.class::isInstance).isVisible());
    }

    @Test
    public void eachDeathEndsTheRunWithItsAnimationAndTheDeathDialog() {
        play(3, 1);
        closeAd();
        runInto("hangingEnemy", 0.7f);
        assertTrue(scene.getPlayer().isDead());
        // This death doubles the runner's scale, and a restart sets it back to 1.
        assertEquals(2, scene.getPlayer().getScaleX(), 0.01f);
        assertSame(scene.deathScene, scene.hud.getChildScene());
        host.step(2f);
        tap(item(RESTART));
        assertFalse(scene.getPlayer().isDead());
        assertEquals(1, scene.getPlayer().getScaleX(), 0.01f);

        // Ducks first, so the death by fire comes while the runner is ducking.
        host.tap(730, 410);
        runInto("fire", 0.7f);
        assertTrue(scene.getPlayer().isDead());
        assertSame(scene.deathScene, scene.hud.getChildScene());
        host.step(2f);
        assertEquals("it dropped out of the view", 480, scene.getPlayer().getY(), 0.5f);
        tap(item(RESTART));
        assertEquals("it died ducking and stands up again", -1.25f, extent(bodies("player").get(0))[2], 0.01f);

        // Starts 1 m before the first gap and runs 0.6 s into it.
        moveRunner(gapStart() - 1);
        host.step(0.6f);
        assertTrue(scene.getPlayer().isDead());
        // The death dialog comes 1.5 s later, after the fall.
        host.step(1.5f);
        assertSame(scene.deathScene, scene.hud.getChildScene());
        tap(item(LEVEL_SELECT));
        host.step(0.1f);
        assertEquals("LevelScene", host.scene().getClass().getSimpleName());
        // Leaving the level swaps out the HUD, empties it and takes every body out of the world.
        assertTrue(host.engine().getCamera().getHUD() != scene.hud && scene.hud.getChildCount() == 0);
        assertFalse("leaving the level removes its bodies", scene.physicsWorld.getBodies().hasNext());
    }

    @Test
    public void meetingTheRequirementsPlacesTheFinishOnceAndItLeadsToTheNextLevel() {
        play(1, 1);
        tap(scene.hud.getChildScene().getChildByIndex(1).getChildByIndex(0));
        runInto("bolt", 0.25f);
        assertFalse(scene.isLevelCompleted());
        runInto("bolt", 0.25f);
        // Level 1/1 asks for two bolts, so the second bolt completes it.
        assertTrue(scene.isLevelCompleted());
        host.step(1f);
        // One second after completion there is exactly one finish.
        assertEquals(1, bodies("finish").size());
        runInto("finish", 0.3f);
        assertSame(scene.nextLevelMenu, scene.hud.getChildScene());
        assertTrue(GamePlayScene.paused);
        final PigrunDatabase db = new PigrunDatabase(host.activity());
        // Reaching the finish has already unlocked level 2 in the database.
        assertFalse(db.isLevelLocked(1, 2));
        db.close();
        host.step(2f);
        tap(item(NEXT_LEVEL));
        // Waits up to 4 s for the level's scene to give way.
        for (int i = 0; i < 200 && host.scene() == scene; i++) {
            host.step(0.02f);
        }
        assertEquals("LoadingScene", host.scene().getClass().getSimpleName());
        host.step(1.5f);
        assertTrue(host.scene() instanceof GamePlayScene);
        assertEquals(2, RunnerActivity.selectedLevel);
    }

    @Test
    public void pauseStopsThePlayResumeCountsDownAndRestartClearsTheRun() {
        play(1, 5);
        closeAd();
        runInto("bolt", 0.25f);
        // At 12 m the distance count reaches two digits.
        moveRunner(12);
        host.step(0.2f);
        moveRunner(-8);
        // The label moves from 602 to 624 px when the count it follows reaches two digits.
        assertEquals(624, text("/20m").getX(), 0.1f);
        host.back();
        assertSame(scene.pauseMenu, scene.hud.getChildScene());
        final float x = scene.getPlayer().getX();
        host.step(2f);
        // While paused, 2 s of engine time leave the runner where it was.
        assertEquals(x, scene.getPlayer().getX(), 0.01f);
        tap(item(RESUME));
        assertNull(scene.hud.getChildScene());
        assertTrue(scene.countdownText.isVisible());
        host.step(1f);
        assertTrue("no play during the countdown", GamePlayScene.paused);
        // The countdown runs on the main looper, not on engine steps: the 1 s step left play
        // paused, and idling the looper 3 s ends it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(GamePlayScene.paused);
        assertFalse(scene.countdownText.isVisible());
        host.step(0.5f);
        assertTrue(scene.getPlayer().getX() > x);

        host.pause();
        // Pausing and resuming the activity brings the level back in its pause menu.
        host.resume();
        assertSame(scene.pauseMenu, scene.hud.getChildScene());
        host.step(2f);
        tap(item(RESTART));
        // A restart starts play at once, with no countdown.
        assertFalse("restart plays on at once", GamePlayScene.paused);
        assertEquals("0", count(0));
        assertEquals(0, scene.fourthCount);
        // With the distance back to 0, the label returns to 602 px.
        assertEquals(602, text("/20m").getX(), 0.1f);
        assertEquals(Player.START_X, scene.getPlayer().getX(), 1);
    }

    @Test
    public void thePauseMenuTogglesSoundAndItsQuitDialogCancelsOrFinishes() {
        play(1, 5);
        closeAd();
        host.back();
        host.step(2f);
        final boolean silent = host.activity().isSilentModeEnabled();
        tap(item(VOLUME));
        assertEquals(!silent, host.activity().isSilentModeEnabled());
        tap(item(QUIT));
        // The quit dialog opens as the pause menu's child scene, so item() now finds its items.
        assertSame(scene.quitMenu, scene.pauseMenu.getChildScene());
        tap(item(QUIT_CANCEL));
        assertFalse(scene.pauseMenu.hasChildScene());
        tap(item(QUIT));
        tap(item(QUIT_OK));
        // Confirming the quit finishes the activity.
        assertTrue(host.activity().isFinishing());
    }

    @Test
    public void theLastLevelOfTheLastChapterLeadsToTheFinalStory() {
        play(3, 24);
        closeAd();
        // Shows the next-level dialog directly rather than playing the level through.
        scene.showNextLevelScene();
        host.step(2f);
        final float[] levelSelect = item(LEVEL_SELECT).getSceneCenterCoordinates();
        // The final-story item must not cover the level-select item's centre, so a tap on one
        // cannot hit the other.
        assertFalse(((ITouchArea) item(FINAL_SCENE)).contains(levelSelect[0], levelSelect[1]));
        tap(item(FINAL_SCENE));
        host.step(0.1f);
        assertEquals("ThreeFrameStoryScene", host.scene().getClass().getSimpleName());
    }
}
