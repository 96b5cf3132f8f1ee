/*
 * Builds the list of LevelData entries from the levels XML. The levels element creates the list,
 * and each level element creates an entry from its id and chapter attributes. The nuts, bolts,
 * distance and energy children set that entry's numbers from their text when they close, and the
 * level end tag appends the entry.
 */
package com.mellavex.game.pigrun.data;

import com.mellavex.game.pigrun.gameplay.LevelData;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class LevelsXmlHandler
  extends DefaultHandler
{
  private LevelData currentLevel = null;
  private boolean inText = false;
  private ArrayList<LevelData> levels;
  private String text = null;
  
  public final ArrayList<LevelData> getLevels()
  {
    return this.levels;
  }
  
  @Override
  public final void characters(char[] chars, int start, int length)
    throws SAXException
  {
    // Text chunks up to the element's end are joined, so a value split across chunks stays whole.
    if (this.inText)
    {
      this.text += new String(chars, start, length);
    }
  }
  
  @Override
  public final void endElement(String uri, String localName, String qName)
    throws SAXException
  {
    this.inText = false;
    if (localName.equalsIgnoreCase("nuts"))
    {
      // The text must be a plain integer; whitespace inside the tag, as in <nuts> 5 </nuts>, makes
      // parseInt throw.
      int nuts = Integer.parseInt(this.text);
      this.currentLevel.setNuts(nuts);
    }
    else if (localName.equalsIgnoreCase("bolts"))
    {
      int bolts = Integer.parseInt(this.text);
      this.currentLevel.setBolts(bolts);
    }
    else if (localName.equalsIgnoreCase("distance"))
    {
      int distance = Integer.parseInt(this.text);
      this.currentLevel.setDistance(distance);
    }
    else if (localName.equalsIgnoreCase("energy"))
    {
      int energy = Integer.parseInt(this.text);
      this.currentLevel.setEnergy(energy);
    }
    else if (localName.equalsIgnoreCase("level"))
    {
      this.levels.add(this.currentLevel);
    }
  }
  
  @Override
  public final void startElement(String uri, String localName, String qName, Attributes attributes)
    throws SAXException
  {
    this.inText = true;
    // Text restarts at every start tag, so each element's value holds only the characters seen
    // since its own opening tag.
    this.text = "";
    if (localName.equals("levels"))
    {
      this.levels = new ArrayList<LevelData>();
    }
    else if (localName.equals("level"))
    {
      this.currentLevel = new LevelData();
      int id = Integer.parseInt(attributes.getValue("id"));
      int chapter = Integer.parseInt(attributes.getValue("chapter"));
      this.currentLevel.setLevelNumber(id);
      this.currentLevel.setChapter(chapter);
      // A level with id 1 or lower starts unlocked in every chapter; id 2 and up starts locked.
      if (id > 1) {
        this.currentLevel.setLocked(true);
      } else {
        this.currentLevel.setLocked(false);
      }
    }
  }
}
