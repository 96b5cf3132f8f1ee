/*
 * Checks how chapter 2 level 5 is laid out in the physics world and how the level XML handlers
 * place objects in the running scene. Tests reach the level as the level select does and may close
 * its popup ad so play runs. They then read the active Box2D bodies, grouped by a kind string
 * taken from the body or from the entity it carries. The sorted ground centres in metres show
 * which of the two segment orders was chosen. Moving the runner well past the first segment shows
 * that segment being placed again after the last. Other tests feed hand-written XML and a
 * GroundLayer into the scene and count the bodies they add.
 */
package com.mellavex.game.pigrun.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.mellavex.game.pigrun.GameHost;
import com.mellavex.game.pigrun.data.LevelLayoutXmlHandler;
import com.mellavex.game.pigrun.data.LevelSegmentsXmlHandler;
import com.mellavex.game.pigrun.gameplay.GamePlayScene;
import com.mellavex.game.pigrun.level.layers.GroundLayer;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.SAXParserFactory;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Chapter 2 level 5: the start piece (-10 to 10 m), then segment 2 (30 m, gap 13 to 16) and
 * segment 3 (32 m) in either order; the ground centres (m) tell which.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelWorldTest {
    /**
     * Segment 2 from 10 m splits at its gap into [10, 23] and [26, 40], with centres 16.5 and 33.
     * Segment 3 then covers [40, 72], centre 56. The start piece [-10, 10] has centre 0.
     */
    private static final String SEGMENT2_FIRST = "[0.0, 16.5, 33.0, 56.0]";
    /**
     * Segment 3 first covers [10, 42], centre 26. Segment 2 from 42 m splits into [42, 55] and
     * [58, 72], with centres 48.5 and 65.
     */
    private static final String SEGMENT3_FIRST = "[0.0, 26.0, 48.5, 65.0]";
    private GameHost host;
    private GamePlayScene scene;

    /** Picks the level as the level select does. */
    private void play(final boolean start) throws InterruptedException {
        host = GameHost.start();
        // the menu resources load in the background while the logo shows
        for (int i = 0; i < 50 && host.activity().getProgressRegion() == null; i++) {
            host.step(0.2f);
            Thread.sleep(20);
        }
        host.activity().changeChapter(2);
        host.activity().selectLevel(5);
        for (int i = 0; i < 200 && !(host.scene() instanceof GamePlayScene); i++) {
            host.step(0.02f);
        }
        scene = (GamePlayScene) host.scene();
        if (start) {
            // the popup ad comes in; touching it lets play start
            host.step(3.5f);
            // 11 is the popup ad's menu id.
            choose(11);
            host.step(0.1f);
        }
    }

    private void choose(final int menuItem) {
        // Calls the scene's menu handler directly with a new item that carries only the id. The
        // flag region is just art to build it with.
        scene.onMenuItemClicked(null, new SpriteMenuItem(menuItem, host.activity().getFlagRegion(),
                host.activity().getVertexBufferObjectManager()), 0, 0);
    }

    private static Object kind(final Body body) {
        final Object data = body.getUserData();
        // The kind is the entity's user data when the body carries an entity, and otherwise the
        // body's own user data.
        return data instanceof IEntity ? ((IEntity) data).getUserData() : data;
    }

    /** The active bodies of that kind (of every kind for null). */
    private List<Body> bodies(final String kind) {
        final List<Body> found = new ArrayList<Body>();
        for (final Iterator<Body> it = scene.physicsWorld.getBodies(); it.hasNext();) {
            final Body body = it.next();
            if (body.isActive() && (kind == null || kind.equals(kind(body)))) {
                found.add(body);
            }
        }
        return found;
    }

    private String groundCenters() {
        final List<Float> centers = new ArrayList<Float>();
        for (final Body body : bodies("ground")) {
            // Rounding to hundredths keeps float noise out of the string that is compared.
            centers.add(Math.round(body.getPosition().x * 100) / 100f);
        }
        Collections.sort(centers);
        return centers.toString();
    }

    /** Tells whether segment 2 comes first, after checking that the level is laid out. */
    private boolean segment2First() {
        final String ground = groundCenters();
        // The message shows the actual centres when the layout matches neither order.
        assertTrue(ground, ground.equals(SEGMENT2_FIRST) || ground.equals(SEGMENT3_FIRST));
        return ground.equals(SEGMENT2_FIRST);
    }

    /** How many active bodies of each kind the world holds. */
    private String census() {
        final Map<String, Integer> kinds = new TreeMap<String, Integer>();
        for (final Body body : bodies(null)) {
            // The TreeMap lists kinds alphabetically, so the census string is the same each run.
            kinds.merge(String.valueOf(kind(body)), 1, Integer::sum);
        }
        return kinds.toString();
    }

    private static void parse(final String xml, final DefaultHandler handler) throws Exception {
        SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
    }

    /** Moves the runner's body so that its sprite's left edge comes to x px, high above the objects. */
    private void moveRunner(final float x) {
        final Body body = bodies("player").get(0);
        // The offset is the distance in pixels from the sprite's left edge to the body's centre,
        // with PTM pixels per metre.
        final float offset = body.getPosition().x * GamePlayScene.PTM - scene.getPlayer().getX();
        // 4 m keeps the runner high above the objects, so it meets nothing on the way.
        body.setTransform((x + offset) / GamePlayScene.PTM, 4, 0);
        host.step(0.04f);
    }

    @Test
    public void loadingALevelLaysItsSegmentsOutBehindTheStartPiece() throws Exception {
        play(false);
        final boolean segment2First = segment2First();
        // These are the bodies of the start piece and both segments together.
        assertEquals("{bolt=11, box=1, energy=2, energyBig=1, flyingEnemy=1, ground=4, nut=10, player=1, sawTop=1, "
                + "smallEnemy=1, wheel=3}", census());
        final List<Float> wheels = new ArrayList<Float>();
        for (final Body body : bodies(null)) {
            if (body.getUserData() instanceof Sprite) {
                final Sprite sprite = (Sprite) body.getUserData();
                assertSame(scene, sprite.getParent());
                // Each sprite belongs to the scene and is centred on its body, to within half a
                // pixel.
                assertEquals(sprite.getSceneCenterCoordinates()[0], body.getPosition().x * GamePlayScene.PTM, 0.5f);
                if ("wheel".equals(sprite.getUserData())) {
                    wheels.add(sprite.getX());
                }
            }
        }
        // segment 3's three wheels stand side by side from its x 8 m
        Collections.sort(wheels);
        // Segment 3 begins at 40 m when the 30 m segment 2 comes first, and at 10 m otherwise. Its
        // first wheel stands 8 m into it.
        assertEquals(((segment2First ? 40 : 10) + 8) * GamePlayScene.PTM, wheels.get(0), 0.5f);
        // Three wheels side by side put the third two wheel widths after the first.
        assertEquals(2 * host.activity().getWheelRegion().getWidth(), wheels.get(2) - wheels.get(0), 0.5f);
    }

    @Test
    public void aSegmentLeftBehindComesAgainAfterTheLast() throws Exception {
        play(true);
        final boolean segment2First = segment2First();
        // The first segment ends at 40 m (segment 2) or 42 m (segment 3), converted to pixels.
        final float firstEnd = (segment2First ? 40 : 42) * GamePlayScene.PTM;
        // 180 px past that end the layout has not changed.
        moveRunner(firstEnd + 180);
        assertEquals(segment2First ? SEGMENT2_FIRST : SEGMENT3_FIRST, groundCenters());
        // 210 px past it the first segment has moved after the last. Segment 2 goes to [72, 85]
        // and [88, 102] (78.5 and 95), or segment 3 goes to [72, 104] (88).
        moveRunner(firstEnd + 210);
        assertEquals(segment2First ? "[0.0, 56.0, 78.5, 95.0]" : "[0.0, 48.5, 65.0, 88.0]", groundCenters());
    }

    @Test
    public void completingTheLevelPlacesTheFinishOnceAndARestartTakesItAway() throws Exception {
        play(true);
        // level 5 of chapter 2 asks 4 bolts, 4 nuts, 1 energy and 20 m
        for (int i = 0; i < 4; i++) {
            // The requirements are met by setting the counts directly, without collecting
            // anything.
            scene.incrementFirstCount();
            scene.incrementSecondCount();
        }
        scene.addPoints(1);
        scene.setFourthCount(20);
        host.step(0.1f);
        // the start piece follows the last segment (72 m); the 400 px wide sensor begins 8 m on
        assertEquals(1, bodies("finish").size());
        // The finish's centre is 80 m plus half of its 400 px width in metres.
        assertEquals(80 + 200 / GamePlayScene.PTM, bodies("finish").get(0).getPosition().x, 0.01f);
        // A start piece placed after the last segment at 72 m covers [72, 92], with centre 82.
        assertTrue(groundCenters().contains("82.0"));
        host.step(0.5f);
        // Another half second adds no second finish.
        assertEquals(1, bodies("finish").size());

        // 0 is the restart item's id.
        choose(0);
        host.step(0.04f);
        assertTrue(bodies("finish").isEmpty());
        // After the restart the ground again matches one of the two initial layouts.
        segment2First();
    }

    @Test
    public void layoutHandlerPutsEachElementInItsLayer() throws Exception {
        play(false);
        // The runner's sprite x in metres, the base for the flying enemies' positions.
        final float runner = scene.getPlayer().getX() / GamePlayScene.PTM;
        // The level's own flying enemy is noted so that only the new ones are checked later.
        final List<Body> before = bodies("flyingEnemy");
        final LevelLayoutXmlHandler handler = new LevelLayoutXmlHandler(scene);
        // Four flying enemies are placed at 1, 2, 5 and 1.5 m from the runner with types 0, 1, 2
        // and 9. The last is written as a bird element, yet it still counts as a flying enemy in
        // the census.
        parse("<segment difficulty=\"2\"><groundLayer width=\"30\" capacity=\"2\"><ground x1=\"0\" x2=\"30\"/>"
                + "<gap x1=\"10\" x2=\"14\"/></groundLayer><collectablesLayer><nut x=\"1\" y=\"9\"/><bolt x=\"2\" y=\"9\"/>"
                + "<energyBig x=\"3\" y=\"9\"/><energy x=\"4\" y=\"9\"/><energySmall x=\"5\" y=\"9\"/></collectablesLayer>"
                + "<staticObjectsLayer capacity=\"9\"><wheel x=\"1\" y=\"12\"/><wheels x=\"3\" y=\"12\" number=\"2\"/>"
                + "<glass x=\"6\" y=\"12\"/><saw x=\"7\" y=\"12\"/><sawTop x=\"8\" y=\"10\"/><box x=\"9\" y=\"12\"/>"
                + "<boxes x=\"15\" y=\"12\" number=\"2\"/></staticObjectsLayer><enemyLayer><enemy x=\"20\" y=\"12\"/>"
                + "<smallEnemy x=\"21\" y=\"12\"/><hangingEnemy x=\"22\" y=\"10\"/><buriedEnemy x=\"23\" y=\"12\"/>"
                + "<barrel x=\"24\" y=\"12\"/><fire x=\"25\" y=\"12\"/>" + flying(runner + 1, 0) + flying(runner + 2, 1)
                + flying(runner + 5, 2) + flying(runner + 1.5f, 9).replace("flyingEnemy", "bird") + "</enemyLayer></segment>", handler);
        assertEquals(2, handler.getDifficulty());
        // The segment's ground is 30 m long.
        assertEquals(30, handler.getGround().getLength(), 0);
        // what the level holds (see above) and this segment
        assertEquals("{barrel=1, bolt=12, box=4, buriedEnemy=1, enemy=1, energy=3, energyBig=3, fire=1, flyingEnemy=5, "
                + "glass=1, ground=6, hangingEnemy=1, nut=11, player=1, saw=1, sawTop=2, smallEnemy=2, wheel=6}", census());
        // type 0 and unknown types never drop; 1 drops when the runner is close (2 m), 2 already at 5 m
        handler.getEnemies().onUpdate(0.5f);
        // Only the flying enemies this segment added are kept.
        final List<Body> flying = bodies("flyingEnemy");
        flying.removeAll(before);
        final List<String> dropped = new ArrayList<String>();
        for (final Body body : flying) {
            final Sprite sprite = (Sprite) body.getUserData();
            // Records each enemy's distance from the runner in metres and whether its sprite's
            // bottom edge is below 383 px.
            dropped.add((sprite.getX() / GamePlayScene.PTM - runner) + " " + (sprite.getY() + sprite.getHeight() > 383));
        }
        Collections.sort(dropped);
        // Type 0 at 1 m and type 9 at 1.5 m stay up. Type 1 at 2 m and type 2 at 5 m have dropped.
        assertEquals("[1.0 false, 1.5 false, 2.0 true, 5.0 true]", dropped.toString());
    }

    private static String flying(final float x, final int type) {
        return "<flyingEnemy x=\"" + x + "\" y=\"8\" type=\"" + type + "\"/>";
    }

    @Test
    public void levelSegmentsHandlerReadsEachLevelsSegmentIds() throws Exception {
        final LevelSegmentsXmlHandler handler = new LevelSegmentsXmlHandler();
        // Segment ids stay in document order within each level, so level 3 gives [4, 1].
        parse("<levelSegments><level id=\"3\"><segmentID>4</segmentID><segmentID>1</segmentID></level>"
                + "<level id=\"5\"><segmentID>2</segmentID></level></levelSegments>", handler);
        final List<String> levels = new ArrayList<String>();
        for (final LevelSegment level : handler.getSegments()) {
            levels.add(level.getLevel() + " " + level.getSegmentIds());
        }
        assertEquals("[3 [4, 1], 5 [2]]", levels.toString());
    }

    @Test
    public void aGapLeavesNoGroundBetweenItsEnds() throws Exception {
        play(false);
        final List<Body> level = bodies("ground");
        // A new 30 m ground layer with room for three pieces is added to the running scene.
        final GroundLayer layer = new GroundLayer(scene, 30, 3);
        layer.addGround(0, 30);
        layer.addGap(10, 14);
        final List<Body> pieces = bodies("ground");
        pieces.removeAll(level);
        // One gap cuts the ground into two pieces.
        assertEquals(2, pieces.size());
        // Probes every 0.2 m, 5 cm past ground level. Only points between 10 and 14 m may find no
        // ground.
        for (float x = 0.1f; x < 30; x += 0.2f) {
            boolean covered = false;
            for (final Body piece : pieces) {
                covered |= piece.getFixtureList().get(0).testPoint(x, GamePlayScene.GROUND_LEVEL + 0.05f);
            }
            assertEquals("x " + x, x < 10 || x > 14, covered);
        }
    }
}
