// Stand-in for AndEngine's BuildableBitmapTextureAtlas: collects sources without positions; build
// lets the builder place them in the underlying BitmapTextureAtlas and moves their regions there.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.TextureRegion;

public class BuildableBitmapTextureAtlas implements ITexture {
    private final BitmapTextureAtlas mBitmapTextureAtlas;
    private final List<IBitmapTextureAtlasSource> mSources = new ArrayList<IBitmapTextureAtlasSource>();
    private final List<TextureRegion> mRegions = new ArrayList<TextureRegion>();

    public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
            final TextureOptions pTextureOptions) {
        this.mBitmapTextureAtlas = new BitmapTextureAtlas(pTextureManager, pWidth, pHeight, pTextureOptions);
    }

    /** The region's position is set when build() places the source. */
    public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final TextureRegion pRegion) {
        this.mSources.add(pSource);
        this.mRegions.add(pRegion);
    }

    public BuildableBitmapTextureAtlas build(
            final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder)
            throws TextureAtlasBuilderException {
        pTextureAtlasBuilder.build(this.mBitmapTextureAtlas, this.mSources);
        for (int i = 0; i < this.mSources.size(); i++) {
            final IBitmapTextureAtlasSource source = this.mSources.get(i);
            // The builder only sets positions, so this loop adds each placed source to the atlas
            // and moves its region there; in AndEngine the builder and the source callbacks do
            // this.
            this.mBitmapTextureAtlas.addTextureAtlasSource(source, source.getTextureX(), source.getTextureY());
            this.mRegions.get(i).setTexturePosition(source.getTextureX(), source.getTextureY());
        }
        this.mSources.clear();
        this.mRegions.clear();
        return this;
    }

    @Override
    public int getWidth() {
        return this.mBitmapTextureAtlas.getWidth();
    }

    @Override
    public int getHeight() {
        return this.mBitmapTextureAtlas.getHeight();
    }

    @Override
    public void load() {
        this.mBitmapTextureAtlas.load();
    }

    @Override
    public void unload() {
        this.mBitmapTextureAtlas.unload();
    }

    @Override
    public String toString() {
        return this.mBitmapTextureAtlas.toString();
    }
}
