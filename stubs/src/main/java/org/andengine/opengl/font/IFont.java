// Stand-in for AndEngine's IFont: what Text needs from a font to take its size (line height and
// the advance of a line of characters). Nothing is rendered.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public interface IFont {
    ITexture getTexture();

    /** Distance between two lines' tops, in pixels. */
    float getLineHeight();

    /** Width of one line: the sum of its characters' advances (a line break is not measured). */
    float measureText(CharSequence pText);

    void load();

    void unload();
}
