// Stand-in for AndEngine's TexturePackTextureRegionLibrary: a pack's regions by their id; a
// region can also be handed out cut into columns x rows tiles. An unknown id gives null.
package org.andengine.util.texturepack;

import java.util.HashMap;
import java.util.Map;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class TexturePackTextureRegionLibrary {
    private final Map<Integer, TextureRegion> mIDMapping = new HashMap<Integer, TextureRegion>();

    public void put(final int pID, final TextureRegion pTextureRegion) {
        this.mIDMapping.put(pID, pTextureRegion);
    }

    public TextureRegion get(final int pID) {
        return this.mIDMapping.get(pID);
    }

    public TiledTextureRegion get(final int pID, final int pTileColumns, final int pTileRows) {
        final TextureRegion region = this.mIDMapping.get(pID);
        if (region == null) {
            return null;
        }
        return TiledTextureRegion.create(region.getTexture(), (int) region.getTextureX(), (int) region.getTextureY(),
                (int) region.getWidth(), (int) region.getHeight(), pTileColumns, pTileRows, region.toString());
    }
}
