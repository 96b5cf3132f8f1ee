// Stand-in for AndEngine's ITiledTextureRegion: a row of equally used tiles (frames). The
// single-region getters answer for tile 0.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();

    ITextureRegion getTextureRegion(int pTileIndex);

    float getTextureX(int pTileIndex);

    float getTextureY(int pTileIndex);

    float getWidth(int pTileIndex);

    float getHeight(int pTileIndex);
}
