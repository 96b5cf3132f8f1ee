/*
 * Collects level-to-segment mappings from an XML document. The levelSegments element starts the
 * list, and each level element opens a LevelSegment with its id. Each segmentID element's text is
 * added to the open segment, and the level end tag appends that segment to the list.
 */
package com.mellavex.game.pigrun.data;

import com.mellavex.game.pigrun.level.LevelSegment;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class LevelSegmentsXmlHandler
  extends DefaultHandler
{
  private LevelSegment currentSegment = null;
  private boolean inText = false;
  private ArrayList<LevelSegment> segments;
  private String text = null;
  
  public final ArrayList<LevelSegment> getSegments()
  {
    return this.segments;
  }
  
  @Override
  public final void characters(char[] chars, int start, int length)
    throws SAXException
  {
    if (this.inText)
    {
      // Only the first character chunk after a start tag is kept, because the flag is cleared
      // here; the next start tag sets it again.
      this.text = new String(chars, start, length);
      this.inText = false;
    }
  }
  
  @Override
  public final void endElement(String uri, String localName, String qName)
    throws SAXException
  {
    this.inText = false;
    if (localName.equalsIgnoreCase("segmentID"))
    {
      // Uses the text most recently stored by characters, which is the segmentID's own content
      // when it has any.
      int segmentId = Integer.parseInt(this.text);
      this.currentSegment.addSegmentId(segmentId);
    }
    else if (localName.equalsIgnoreCase("level"))
    {
      // The segment is appended only at its end tag, after all of its segmentID children have been
      // added.
      this.segments.add(this.currentSegment);
    }
  }
  
  @Override
  public final void startElement(String uri, String localName, String qName, Attributes attributes)
    throws SAXException
  {
    this.inText = true;
    if (localName.equals("levelSegments"))
    {
      this.segments = new ArrayList<LevelSegment>();
    }
    else if (localName.equals("level"))
    {
      int id = Integer.parseInt(attributes.getValue("id"));
      this.currentSegment = new LevelSegment(id);
    }
  }
}
