// Stand-in for AndEngine's TextureRegion: position and size inside a texture. toString() names
// the asset the region shows (file, and the pack region id where there is one).
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
    protected final ITexture mTexture;
    protected float mTextureX;
    protected float mTextureY;
    protected float mTextureWidth;
    protected float mTextureHeight;
    private String mSourceName;

    public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY,
            final float pTextureWidth, final float pTextureHeight) {
        this.mTexture = pTexture;
        this.mTextureX = pTextureX;
        this.mTextureY = pTextureY;
        this.mTextureWidth = pTextureWidth;
        this.mTextureHeight = pTextureHeight;
    }

    @Override
    public float getTextureX() {
        return this.mTextureX;
    }

    @Override
    public float getTextureY() {
        return this.mTextureY;
    }

    @Override
    public float getWidth() {
        return this.mTextureWidth;
    }

    @Override
    public float getHeight() {
        return this.mTextureHeight;
    }

    @Override
    public ITexture getTexture() {
        return this.mTexture;
    }

    public void setTexturePosition(final float pTextureX, final float pTextureY) {
        this.mTextureX = pTextureX;
        this.mTextureY = pTextureY;
    }

    /** The asset shown, set by whoever made the region from an asset. */
    public void setSourceName(final String pSourceName) {
        this.mSourceName = pSourceName;
    }

    @Override
    public String toString() {
        if (this.mSourceName != null) {
            return this.mSourceName;
        }
        return String.valueOf(this.mTexture);
    }
}
