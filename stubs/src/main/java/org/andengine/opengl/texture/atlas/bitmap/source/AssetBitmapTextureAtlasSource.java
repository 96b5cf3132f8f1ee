// Stand-in for AndEngine's AssetBitmapTextureAtlasSource: an image asset as an atlas source; its
// size comes from the PNG header. A missing or unreadable asset is logged and gives a 0 x 0
// source.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;

import org.andengine.opengl.texture.bitmap.PngHeader;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
    private final String mAssetPath;
    private final int mTextureWidth;
    private final int mTextureHeight;
    private int mTextureX;
    private int mTextureY;

    AssetBitmapTextureAtlasSource(final String pAssetPath, final int pTextureX, final int pTextureY,
            final int pTextureWidth, final int pTextureHeight) {
        this.mAssetPath = pAssetPath;
        this.mTextureX = pTextureX;
        this.mTextureY = pTextureY;
        this.mTextureWidth = pTextureWidth;
        this.mTextureHeight = pTextureHeight;
    }

    public static AssetBitmapTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath,
            final int pTextureX, final int pTextureY) {
        int width = 0;
        int height = 0;
        try {
            // Only a PNG header gives a size in this stub, so a JPEG or other image Android can
            // decode fails here and becomes a logged 0 x 0 source; AndEngine reads the bounds with
            // BitmapFactory.
            final int[] size = PngHeader.readSize(pAssetManager, pAssetPath);
            width = size[0];
            height = size[1];
        } catch (final IOException e) {
            Log.e("AndEngine", "Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + pAssetPath, e);
        }
        return new AssetBitmapTextureAtlasSource(pAssetPath, pTextureX, pTextureY, width, height);
    }

    public String getAssetPath() {
        return this.mAssetPath;
    }

    @Override
    public int getTextureX() {
        return this.mTextureX;
    }

    @Override
    public int getTextureY() {
        return this.mTextureY;
    }

    @Override
    public void setTextureX(final int pTextureX) {
        this.mTextureX = pTextureX;
    }

    @Override
    public void setTextureY(final int pTextureY) {
        this.mTextureY = pTextureY;
    }

    @Override
    public int getTextureWidth() {
        return this.mTextureWidth;
    }

    @Override
    public int getTextureHeight() {
        return this.mTextureHeight;
    }

    @Override
    public String toString() {
        return this.mAssetPath;
    }
}
