/*
 * Holds one level number and the ordered segment ids added to it one by one; the list starts
 * empty.
 */
package com.mellavex.game.pigrun.level;

import java.util.ArrayList;

/**
 * The segment ids one level is built from, in document order (levelSegments.xml).
 */
public final class LevelSegment
{
    private int level;
    private ArrayList<Integer> segmentIds;
    
    public LevelSegment(final int level) {
        this.level = level;
        this.segmentIds = new ArrayList<Integer>();
    }
    
    public final void addSegmentId(final int segmentId) {
        this.segmentIds.add(segmentId);
    }
    
    public final int getLevel() {
        return this.level;
    }
    
    /**
     * The live list is returned, so a caller's changes to it show up here.
     */
    public final ArrayList<Integer> getSegmentIds() {
        return this.segmentIds;
    }
}
