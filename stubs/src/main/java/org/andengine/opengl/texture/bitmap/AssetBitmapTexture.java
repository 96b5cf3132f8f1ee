// Stand-in for AndEngine's AssetBitmapTexture: a texture holding one image asset. The asset is
// opened at construction and its size read from the PNG header; a missing asset throws
// IOException. No pixels are decoded.
package org.andengine.opengl.texture.bitmap;

import android.content.res.AssetManager;

import java.io.IOException;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class AssetBitmapTexture extends Texture {
    private final String mAssetPath;
    private final int mWidth;
    private final int mHeight;

    public AssetBitmapTexture(final TextureManager pTextureManager, final AssetManager pAssetManager,
            final String pAssetPath, final TextureOptions pTextureOptions) throws IOException {
        super(pTextureManager, pTextureOptions);
        this.mAssetPath = pAssetPath;
        final int[] size = PngHeader.readSize(pAssetManager, pAssetPath);
        this.mWidth = size[0];
        this.mHeight = size[1];
    }

    @Override
    public int getWidth() {
        return this.mWidth;
    }

    @Override
    public int getHeight() {
        return this.mHeight;
    }

    @Override
    public String toString() {
        return this.mAssetPath;
    }
}
