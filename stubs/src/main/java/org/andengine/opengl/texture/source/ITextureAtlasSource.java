// Stand-in for AndEngine's ITextureAtlasSource: an image of known size placed at a position
// inside a texture atlas.
package org.andengine.opengl.texture.source;

public interface ITextureAtlasSource {
    int getTextureX();

    int getTextureY();

    void setTextureX(int pTextureX);

    void setTextureY(int pTextureY);

    int getTextureWidth();

    int getTextureHeight();
}
