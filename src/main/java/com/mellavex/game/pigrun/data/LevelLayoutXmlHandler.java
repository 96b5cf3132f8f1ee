/*
 * Builds a level segment's ground, collectables, static-object and enemy layers from SAX
 * start-element events for a layout XML document. Each element name is tested in turn. A layer
 * element creates that layer, bound to the scene given to the constructor, and the item elements
 * after it add entries to that layer. A layer element must therefore come before its items, or the
 * add call runs on a null field. Only start tags are handled. After parsing, the getters return
 * the built layers, or null for any layer the document never declared.
 */
package com.mellavex.game.pigrun.data;

import com.mellavex.game.pigrun.gameplay.GamePlayScene;
import com.mellavex.game.pigrun.level.layers.CollectablesLayer;
import com.mellavex.game.pigrun.level.layers.EnemyLayer;
import com.mellavex.game.pigrun.level.layers.GroundLayer;
import com.mellavex.game.pigrun.level.layers.StaticObjectsLayer;
import com.mellavex.game.pigrun.level.layers.entities.DropType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class LevelLayoutXmlHandler
  extends DefaultHandler
{
  private CollectablesLayer collectables;
  /**
   * Set from the segment element's difficulty attribute; stays zero when no segment element
   * appears.
   */
  private int difficulty;
  private EnemyLayer enemies;
  private GroundLayer ground;
  private GamePlayScene levelWorld;
  private StaticObjectsLayer staticObjects;
  
  /**
   * The scene is kept only to be passed to each layer created during the parse.
   */
  public LevelLayoutXmlHandler(GamePlayScene levelWorld)
  {
    this.levelWorld = levelWorld;
  }
  
  public final CollectablesLayer getCollectables()
  {
    return this.collectables;
  }
  
  public final int getDifficulty()
  {
    return this.difficulty;
  }
  
  public final EnemyLayer getEnemies()
  {
    return this.enemies;
  }
  
  public final GroundLayer getGround()
  {
    return this.ground;
  }
  
  public final StaticObjectsLayer getStaticObjects()
  {
    return this.staticObjects;
  }
  
  @Override
  public final void startElement(String uri, String localName, String qName, Attributes attributes)
    throws SAXException
  {
    if (localName.equals("segment"))
    {
      // getValue yields null for a missing attribute, and the parse calls then throw, which ends
      // the SAX parse with that exception.
      this.difficulty = Integer.parseInt(attributes.getValue("difficulty"));
      return;
    }
    if (localName.equals("groundLayer"))
    {
      float width = Float.parseFloat(attributes.getValue("width"));
      int capacity = Integer.parseInt(attributes.getValue("capacity"));
      // Ground and gap children add spans to this one instance, so a second groundLayer element
      // replaces it and drops any spans added before.
      this.ground = new GroundLayer(this.levelWorld, width, capacity);
      return;
    }
    // Unlike most tags here, ground and gap are matched ignoring case, so Ground or GAP are
    // accepted too.
    if (localName.equalsIgnoreCase("ground"))
    {
      float x1 = Float.parseFloat(attributes.getValue("x1"));
      float x2 = Float.parseFloat(attributes.getValue("x2"));
      // Each ground element adds the span from x1 to x2; a gap element passes its span the same
      // way to addGap.
      this.ground.addGround(x1, x2);
      return;
    }
    if (localName.equalsIgnoreCase("gap"))
    {
      float x1 = Float.parseFloat(attributes.getValue("x1"));
      float x2 = Float.parseFloat(attributes.getValue("x2"));
      this.ground.addGap(x1, x2);
      return;
    }
    if (localName.equals("collectablesLayer"))
    {
      this.collectables = new CollectablesLayer(this.levelWorld);
      return;
    }
    if (localName.equals("nut"))
    {
      float x = Float.parseFloat(attributes.getValue("x"));
      float y = Float.parseFloat(attributes.getValue("y"));
      this.collectables.addNut(x, y);
      return;
    }
    if (localName.equals("bolt"))
    {
      float x = Float.parseFloat(attributes.getValue("x"));
      float y = Float.parseFloat(attributes.getValue("y"));
      this.collectables.addBolt(x, y);
      return;
    }
    if (localName.equals("energyBig"))
    {
      float x = Float.parseFloat(attributes.getValue("x"));
      float y = Float.parseFloat(attributes.getValue("y"));
      this.collectables.addEnergy(x, y, true);
      return;
    }
    // energy passes the same true flag as energyBig; only energySmall passes false.
    if (localName.equals("energy"))
    {
      float x = Float.parseFloat(attributes.getValue("x"));
      float y = Float.parseFloat(attributes.getValue("y"));
      this.collectables.addEnergy(x, y, true);
      return;
    }
    if (localName.equals("energySmall"))
    {
      float x = Float.parseFloat(attributes.getValue("x"));
      float y = Float.parseFloat(attributes.getValue("y"));
      this.collectables.addEnergy(x, y, false);
      return;
    }
    if (localName.equals("staticObjectsLayer"))
    {
      int capacity = Integer.parseInt(attributes.getValue("capacity"));
      this.staticObjects = new StaticObjectsLayer(this.levelWorld, capacity);
      return;
    }
    if (localName.equals("wheel"))
    {
      float x = Float.parseFloat(attributes.getValue("x"));
      float y = Float.parseFloat(attributes.getValue("y"));
      this.staticObjects.addWheel(x, y);
      return;
    }
    // wheels and boxes carry a number attribute that is passed with the start point to the layer's
    // bulk add methods.
    if (localName.equals("wheels"))
    {
      float x = Float.parseFloat(attributes.getValue("x"));
      float y = Float.parseFloat(attributes.getValue("y"));
      int number = Integer.parseInt(attributes.getValue("number"));
      this.staticObjects.addWheels(x, y, number);
      return;
    }
    if (localName.equals("glass"))
    {
      float x = Float.parseFloat(attributes.getValue("x"));
      float y = Float.parseFloat(attributes.getValue("y"));
      this.staticObjects.addGlass(x, y);
      return;
    }
    if (localName.equals("saw"))
    {
      float x = Float.parseFloat(attributes.getValue("x"));
      float y = Float.parseFloat(attributes.getValue("y"));
      this.staticObjects.addSaw(x, y);
      return;
    }
    if (localName.equals("sawTop"))
    {
      float x = Float.parseFloat(attributes.getValue("x"));
      float y = Float.parseFloat(attributes.getValue("y"));
      this.staticObjects.addSawTop(x, y);
      return;
    }
    if (localName.equals("box"))
    {
      float x = Float.parseFloat(attributes.getValue("x"));
      float y = Float.parseFloat(attributes.getValue("y"));
      this.staticObjects.addBox(x, y);
      return;
    }
    if (localName.equals("boxes"))
    {
      float x = Float.parseFloat(attributes.getValue("x"));
      float y = Float.parseFloat(attributes.getValue("y"));
      int number = Integer.parseInt(attributes.getValue("number"));
      this.staticObjects.addBoxes(x, y, number);
      return;
    }
    if (localName.equals("enemyLayer"))
    {
      this.enemies = new EnemyLayer(this.levelWorld);
      return;
    }
    if (localName.equals("enemy"))
    {
      float x = Float.parseFloat(attributes.getValue("x"));
      float y = Float.parseFloat(attributes.getValue("y"));
      this.enemies.addEnemy(x, y);
      return;
    }
    if (localName.equals("smallEnemy"))
    {
      float x = Float.parseFloat(attributes.getValue("x"));
      float y = Float.parseFloat(attributes.getValue("y"));
      this.enemies.addSmallEnemy(x, y);
      return;
    }
    if (localName.equals("hangingEnemy"))
    {
      float x = Float.parseFloat(attributes.getValue("x"));
      float y = Float.parseFloat(attributes.getValue("y"));
      this.enemies.addHangingEnemy(x, y);
      return;
    }
    // Every name other than flyingEnemy and bird enters this branch; a name that matches none of
    // its tests reaches the return, so unknown elements are ignored.
    if ((!localName.equals("flyingEnemy")) && (!localName.equals("bird")))
    {
      if (localName.equals("buriedEnemy"))
      {
        float x = Float.parseFloat(attributes.getValue("x"));
        float y = Float.parseFloat(attributes.getValue("y"));
        this.enemies.addBuriedEnemy(x, y);
        return;
      }
      // barrel and fire have no return of their own; after adding, the name cannot match the next
      // test, so control still ends at the return below.
      if (localName.equals("barrel"))
      {
        float x = Float.parseFloat(attributes.getValue("x"));
        float y = Float.parseFloat(attributes.getValue("y"));
        this.enemies.addBarrel(x, y);
      }
      if (localName.equals("fire"))
      {
        float x = Float.parseFloat(attributes.getValue("x"));
        float y = Float.parseFloat(attributes.getValue("y"));
        this.enemies.addFire(x, y);
      }
      return;
    }
    // Only flyingEnemy and bird reach this point; both become flying enemies whose drop behaviour
    // comes from the type attribute.
    float x = Float.parseFloat(attributes.getValue("x"));
    float y = Float.parseFloat(attributes.getValue("y"));
    DropType dropType;
    // Type 0, and any value outside 0 to 2, gives WONT_DROP; 1 gives DROP_AFTER and 2 gives
    // DROP_BEFORE. For example, type="7" falls to the default and gives WONT_DROP. A non-numeric
    // type throws.
    switch (Integer.parseInt(attributes.getValue("type")))
    {
    case 0: 
      dropType = DropType.WONT_DROP;
      break;
    case 1: 
      dropType = DropType.DROP_AFTER;
      break;
    case 2: 
      dropType = DropType.DROP_BEFORE;
      break;
    default: 
      dropType = DropType.WONT_DROP;
      break;
    }
    this.enemies.addFlyingEnemy(x, y, dropType);
  }
}
