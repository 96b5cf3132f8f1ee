// Stand-in for AndEngine's BitmapTextureAtlas: a texture of a given size holding bitmap sources
// at given positions. A source outside the atlas is refused.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BitmapTextureAtlas extends Texture {
    private final int mWidth;
    private final int mHeight;
    private final List<IBitmapTextureAtlasSource> mTextureAtlasSources = new ArrayList<IBitmapTextureAtlasSource>();

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
            final TextureOptions pTextureOptions) {
        super(pTextureManager, pTextureOptions);
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    @Override
    public int getWidth() {
        return this.mWidth;
    }

    @Override
    public int getHeight() {
        return this.mHeight;
    }

    public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final int pTextureX,
            final int pTextureY) {
        if (pTextureX < 0 || pTextureY < 0 || pTextureX + pSource.getTextureWidth() > this.mWidth
                || pTextureY + pSource.getTextureHeight() > this.mHeight) {
            throw new IllegalArgumentException("Source " + pSource + " (" + pSource.getTextureWidth() + "x"
                    + pSource.getTextureHeight() + " at " + pTextureX + "," + pTextureY
                    + ") does not fit the " + this.mWidth + "x" + this.mHeight + " atlas");
        }
        pSource.setTextureX(pTextureX);
        pSource.setTextureY(pTextureY);
        this.mTextureAtlasSources.add(pSource);
    }

    public List<IBitmapTextureAtlasSource> getTextureAtlasSources() {
        return this.mTextureAtlasSources;
    }

    @Override
    public String toString() {
        return "BitmapTextureAtlas" + this.mTextureAtlasSources;
    }
}
