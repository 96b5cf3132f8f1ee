/*
 * One piece of a level, loaded from an XML file in the current chapter's folder into four layers:
 * ground, static objects, enemies and collectables. Its horizontal place is tracked as progress
 * (its start) and endX, with the length taken from the ground layer. advance shifts the segment
 * and all four layers by the same delta, and pause and resume pass straight to each layer, so load
 * has to succeed before any of them is called.
 */
package com.mellavex.game.pigrun.level;

import android.content.res.AssetManager;

import com.mellavex.game.pigrun.RunnerActivity;
import com.mellavex.game.pigrun.level.layers.CollectablesLayer;
import com.mellavex.game.pigrun.level.layers.EnemyLayer;
import com.mellavex.game.pigrun.level.layers.GroundLayer;
import com.mellavex.game.pigrun.level.layers.StaticObjectsLayer;
import com.mellavex.game.pigrun.data.LevelLayoutXmlHandler;
import com.mellavex.game.pigrun.gameplay.GamePlayScene;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.andengine.util.StreamUtils;
import org.andengine.util.debug.Debug;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class Segment
{
    private GamePlayScene scene;
    private int difficulty;
    private GroundLayer ground;
    private StaticObjectsLayer staticObjects;
    private EnemyLayer enemies;
    private CollectablesLayer collectables;
    /**
     * Start x in the units that LevelController multiplies by GamePlayScene.PTM to get pixels.
     */
    private float progress;
    private float length;
    private float endX;
    
    public Segment(final GamePlayScene scene) {
        this.scene = scene;
    }
    
    public final void pause() {
        this.ground.pause();
        this.staticObjects.pause();
        this.enemies.pause();
        this.collectables.pause();
    }
    
    /**
     * Relative shift: progress 30 with length 20 and advance(-40) gives progress -10 and endX 10,
     * keeping endX equal to progress plus length.
     */
    public final void advance(final float dx) {
        this.progress += dx;
        this.endX += dx;
        this.ground.advance(dx);
        this.staticObjects.advance(dx);
        this.enemies.advance(dx);
        this.collectables.advance(dx);
    }
    
    public final void load(final AssetManager assetManager, final String fileName) throws IOException {
        // With currentChapter 2 and fileName segment3.xml this opens
        // segments/chapter2/segment3.xml; a failing open throws to the caller.
        final InputStream stream = assetManager.open("segments/chapter" + RunnerActivity.currentChapter + "/" + fileName);
        try {
            final XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            final LevelLayoutXmlHandler contentHandler = new LevelLayoutXmlHandler(this.scene);
            xmlReader.setContentHandler(contentHandler);
            xmlReader.parse(new InputSource(new BufferedInputStream(stream)));
            this.difficulty = contentHandler.getDifficulty();
            this.ground = contentHandler.getGround();
            this.length = this.ground.getLength();
            // Loading resets the position to 0, whatever earlier advances did.
            this.progress = 0.0f;
            this.endX = this.progress + this.length;
            this.collectables = contentHandler.getCollectables();
            this.staticObjects = contentHandler.getStaticObjects();
            this.enemies = contentHandler.getEnemies();
        }
        catch (final SAXException ex) {
            Debug.e(ex);
        }
        catch (final ParserConfigurationException ex) {
            Debug.e(ex);
        }
        finally {
            StreamUtils.close(stream);
        }
    }
    
    public final void resume() {
        this.ground.resume();
        this.staticObjects.resume();
        this.enemies.resume();
        this.collectables.resume();
    }
    
    public final float getLength() {
        return this.length;
    }
    
    public final float getEndX() {
        return this.endX;
    }
    
    public final float getProgress() {
        return this.progress;
    }
}
