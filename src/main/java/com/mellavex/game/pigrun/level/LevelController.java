/*
 * Update handler that builds a level from segments and streams them past the player. loadLevel
 * reads the level's segment ids from the chapter's levelSegments.xml, loads a start segment and
 * each listed segment, then shuffles them end to end behind the start. Each update recycles the
 * leftmost segment once the player is well past it and appends a random idle one when fewer than
 * two are active. When the scene reports completion, a finish flag and a sensor body are placed
 * once, after the last segment.
 */
package com.mellavex.game.pigrun.level;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.mellavex.game.pigrun.RunnerActivity;
import com.mellavex.game.pigrun.data.LevelSegmentsXmlHandler;
import com.mellavex.game.pigrun.gameplay.GamePlayScene;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.util.StreamUtils;
import org.andengine.util.adt.list.SmartList;
import org.andengine.util.debug.Debug;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class LevelController implements IUpdateHandler
{
    private GamePlayScene scene;
    private ArrayList<LevelSegment> levelSegments;
    /**
     * Segments in left-to-right order; the first is the next one the player leaves behind and the
     * last is where new ones attach.
     */
    private SmartList<Segment> activeSegments;
    private SmartList<Segment> idleSegments;
    /**
     * Start segment loaded from segment0.xml; it is in neither list and is also moved to the
     * track's end to measure where the finish goes.
     */
    private Segment probeSegment;
    private float startX;
    private boolean finished;
    /**
     * Package-visible so ResetFinishRunnable can deactivate it; null until a finish has been
     * placed.
     */
    Body finishBody;
    Sprite finishSprite;
    
    public LevelController(final GamePlayScene scene) {
        this.scene = scene;
        this.activeSegments = new SmartList<Segment>();
        this.idleSegments = new SmartList<Segment>();
        this.probeSegment = new Segment(this.scene);
        this.startX = -10.0f;
        this.finished = false;
        // The flag is created once, hidden and not updated until the finish is placed.
        this.finishSprite = new Sprite(0.0f, 0.0f, this.scene.getActivity().getFlagRegion(), this.scene.getActivity().getVertexBufferObjectManager());
        this.scene.attachChild(this.finishSprite);
        this.finishSprite.setVisible(false);
        this.finishSprite.setIgnoreUpdate(true);
    }
    
    /**
     * Returns null when parsing fails with a SAX or parser configuration error (logged); an
     * IOException passes to the caller, and the stream is closed in every case.
     */
    private static ArrayList<LevelSegment> parseLevelSegments(final InputStream inputStream) throws IOException {
        ArrayList<LevelSegment> segments = null;
        try { final XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            final LevelSegmentsXmlHandler contentHandler = new LevelSegmentsXmlHandler();
            xmlReader.setContentHandler(contentHandler);
            xmlReader.parse(new InputSource(new BufferedInputStream(inputStream)));
            segments = contentHandler.getSegments();
        }
        catch (final SAXException ex) {
            Debug.e(ex);
        }
        catch (final ParserConfigurationException ex) {
            Debug.e(ex);
        }
        finally {
            StreamUtils.close(inputStream);
        }
        return segments;
    }
    
    /**
     * Returns the first entry for the level, or null (logged) when none is.
     */
    private LevelSegment findLevelSegment(final int level) {
        for (final LevelSegment levelSegment : this.levelSegments) {
            if (levelSegment.getLevel() == level) {
                return levelSegment;
            }
        }
        Debug.e("LevelSegments not found !");
        return null;
    }
    
    // Shuffles all segments and lines them up behind the start segment.
    private void layoutSegments() {
        // advance takes a delta, so subtracting the current progress moves the start to exactly
        // startX: progress 5 gives advance(-15) and ends at -10.
        this.probeSegment.advance(this.startX - this.probeSegment.getProgress());
        float nextX = this.startX + this.probeSegment.getLength();
        // Walking from the end keeps indices valid while every active segment moves into the pool.
        for (int i = this.activeSegments.size() - 1; i >= 0; --i) {
            this.idleSegments.add(this.activeSegments.remove(i));
        }
        while (this.idleSegments.size() > 0) {
            final Segment segment = this.idleSegments.remove(new Random().nextInt(this.idleSegments.size()));
            segment.advance(nextX - segment.getProgress());
            nextX += segment.getLength();
            this.activeSegments.add(segment);
        }
    }
    
    public final void clearSegments() {
        this.activeSegments.clear();
        this.idleSegments.clear();
    }
    
    public final void loadLevel(final int level) {
        try {
            // Segment.load prefixes the chapter folder, so this reads segment0.xml from the
            // current chapter's folder.
            this.probeSegment.load(this.scene.getActivity().getAssets(), "segment0.xml");
            this.probeSegment.pause();
            this.probeSegment.resume();
            // A freshly loaded segment has progress 0, so advancing by startX places it at startX.
            this.probeSegment.advance(this.startX);
            float nextX = this.startX + this.probeSegment.getLength();
            this.levelSegments = parseLevelSegments(this.scene.getActivity().getAssets().open("segments/chapter" + RunnerActivity.currentChapter + "/levelSegments.xml"));
            for (final int segmentId : this.findLevelSegment(level).getSegmentIds()) {
                final Segment segment = new Segment(this.scene);
                segment.load(this.scene.getActivity().getAssets(), "segment" + segmentId + ".xml");
                segment.pause();
                segment.resume();
                segment.advance(nextX);
                nextX += segment.getLength();
                this.activeSegments.add(segment);
            }
            // The listed order only matters until here, since layoutSegments reshuffles all of
            // them behind the start segment.
            this.layoutSegments();
        }
        catch (final IOException ex) {
            Debug.e(ex);
        }
    }
    
    @Override
    public final void onUpdate(final float secondsElapsed) {
        if (!this.finished) {
            if (this.scene.isLevelCompleted()) {
                // Place the finish line and its sensor after the last segment
                this.probeSegment.advance(this.activeSegments.getLast().getEndX() - this.probeSegment.getProgress());
                // Example: a last endX of 100 gives finishX 108. That puts a 400x480 sensor at x
                // 3456 and the flag sprite at x 3306, with its bottom 8 below y 384.
                final float finishX = this.probeSegment.getProgress() + 8.0f;
                // The rectangle only gives the box its size and position for the body and is
                // disposed right after.
                final Rectangle rectangle = new Rectangle(GamePlayScene.PTM * finishX, 0.0f, 400.0f, 480.0f,this.scene.getActivity().getVertexBufferObjectManager());
                this.finishSprite.setPosition(GamePlayScene.PTM * finishX - 150.0f, GamePlayScene.GROUND_LEVEL_PX - this.finishSprite.getHeight() + 8.0f);
                this.finishSprite.setVisible(true);
                this.finishSprite.setIgnoreUpdate(false);
                // Zero density, elasticity and friction with the sensor flag set, so the box
                // reports contacts without pushing the player; the body is tagged with the string
                // finish.
                final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 0.0f, true);
                this.finishBody = PhysicsFactory.createBoxBody(this.scene.physicsWorld, rectangle, BodyDef.BodyType.StaticBody, fixtureDef);
                this.finishBody.setUserData("finish");
                rectangle.dispose();
                this.finished = true;
            }
            else {
                // Recycle segments the player has left behind
                if (this.scene.getPlayer().getX() - GamePlayScene.PTM * this.activeSegments.getFirst().getEndX() > 200.0f) {
                    // At most one segment is recycled per update, once the player is more than 200
                    // px past its endX.
                    this.idleSegments.add(this.activeSegments.removeFirst());
                }
                // Keeps at least two segments ahead while the pool has one: with a last endX of 40
                // and an idle segment at progress -10, advance(50) starts it at 40.
                if (this.activeSegments.size() < 2 && this.idleSegments.size() > 0) { 	
                    final Segment segment = this.idleSegments.remove(new Random().nextInt(this.idleSegments.size()));
                	segment.advance(this.activeSegments.getLast().getEndX() - segment.getProgress());
                    this.activeSegments.add(segment);
                }
            }
        }
    }
    
    /**
     * Clearing finished lets the next completion place a new finish. Hiding the old finish is
     * posted to the update thread, while the segments are reshuffled right away on the calling
     * thread.
     */
    @Override
    public final void reset() {
        this.finished = false;
        this.scene.getActivity().runOnUpdateThread(new ResetFinishRunnable(this));
        this.layoutSegments();
    }
}
