/*
 * Declares an area shape whose step value can be read, advanced and reset.
 */
package com.mellavex.game.pigrun.scene;

import org.andengine.entity.shape.IAreaShape;

public interface ChasableShape extends IAreaShape {
    int getStep();
    void advance();

    void reset();
}
