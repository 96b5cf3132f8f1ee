// Stand-in for AndEngine's FontFactory: makes Fonts on a texture of the given size, and keeps the
// global asset base path for font files.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FontFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Font create(final FontManager pFontManager, final TextureManager pTextureManager,
            final int pTextureWidth, final int pTextureHeight, final TextureOptions pTextureOptions,
            final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
        final BitmapTextureAtlas texture = new BitmapTextureAtlas(pTextureManager, pTextureWidth, pTextureHeight,
                pTextureOptions);
        return new Font(pFontManager, texture, pTypeface, pSize, pAntiAlias, pColor);
    }
}
