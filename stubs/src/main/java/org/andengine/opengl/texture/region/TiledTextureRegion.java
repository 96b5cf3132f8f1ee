// Stand-in for AndEngine's TiledTextureRegion: a list of tile regions on one texture (the first
// tile's texture when the regions come from several).
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
    private final ITexture mTexture;
    private final ITextureRegion[] mTextureRegions;
    private String mSourceName;

    /**
     * With pPerformSameTextureSanityCheck every tile must lie on pTexture.
     */
    public TiledTextureRegion(final ITexture pTexture, final boolean pPerformSameTextureSanityCheck,
            final ITextureRegion... pTextureRegions) {
        this.mTexture = pTexture;
        this.mTextureRegions = pTextureRegions;
        if (pPerformSameTextureSanityCheck) {
            for (final ITextureRegion region : pTextureRegions) {
                if (region.getTexture() != pTexture) {
                    throw new IllegalArgumentException("Tile on another texture: " + region);
                }
            }
        }
    }

    /** Slices the rectangle into pTileColumns x pTileRows tiles, row by row. */
    public static TiledTextureRegion create(final ITexture pTexture, final int pTextureX, final int pTextureY,
            final int pTextureWidth, final int pTextureHeight, final int pTileColumns, final int pTileRows,
            final String pSourceName) {
        final ITextureRegion[] tiles = new ITextureRegion[pTileColumns * pTileRows];
        final int tileWidth = pTextureWidth / pTileColumns;
        final int tileHeight = pTextureHeight / pTileRows;
        for (int row = 0; row < pTileRows; row++) {
            for (int column = 0; column < pTileColumns; column++) {
                final TextureRegion tile = new TextureRegion(pTexture, pTextureX + column * tileWidth,
                        pTextureY + row * tileHeight, tileWidth, tileHeight);
                tile.setSourceName(pSourceName + "[" + (row * pTileColumns + column) + "]");
                tiles[row * pTileColumns + column] = tile;
            }
        }
        final TiledTextureRegion tiled = new TiledTextureRegion(pTexture, false, tiles);
        tiled.mSourceName = pSourceName;
        return tiled;
    }

    @Override
    public int getTileCount() {
        return this.mTextureRegions.length;
    }

    @Override
    public ITextureRegion getTextureRegion(final int pTileIndex) {
        return this.mTextureRegions[pTileIndex];
    }

    @Override
    public float getTextureX(final int pTileIndex) {
        return this.mTextureRegions[pTileIndex].getTextureX();
    }

    @Override
    public float getTextureY(final int pTileIndex) {
        return this.mTextureRegions[pTileIndex].getTextureY();
    }

    @Override
    public float getWidth(final int pTileIndex) {
        return this.mTextureRegions[pTileIndex].getWidth();
    }

    @Override
    public float getHeight(final int pTileIndex) {
        return this.mTextureRegions[pTileIndex].getHeight();
    }

    /**
     * These getters always answer for tile 0, while AndEngine's tiled region answers for its
     * current tile index, which this stub does not keep.
     */
    @Override
    public float getTextureX() {
        return this.getTextureX(0);
    }

    @Override
    public float getTextureY() {
        return this.getTextureY(0);
    }

    @Override
    public float getWidth() {
        return this.getWidth(0);
    }

    @Override
    public float getHeight() {
        return this.getHeight(0);
    }

    @Override
    public ITexture getTexture() {
        return this.mTexture;
    }

    @Override
    public String toString() {
        if (this.mSourceName != null) {
            return this.mSourceName;
        }
        return String.valueOf(this.mTextureRegions[0]);
    }
}
