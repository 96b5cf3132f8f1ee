// Stand-in for AndEngine's TextureRegionFactory: regions covering a whole texture, plain or cut
// into tiles.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegionFactory {
    public static TextureRegion extractFromTexture(final ITexture pTexture) {
        return new TextureRegion(pTexture, 0, 0, pTexture.getWidth(), pTexture.getHeight());
    }

    public static TiledTextureRegion extractTiledFromTexture(final ITexture pTexture, final int pTileColumns,
            final int pTileRows) {
        return TiledTextureRegion.create(pTexture, 0, 0, pTexture.getWidth(), pTexture.getHeight(), pTileColumns,
                pTileRows, String.valueOf(pTexture));
    }
}
