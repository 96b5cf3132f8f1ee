// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: regions for image assets
// (resolved under a global asset base path) placed in a BitmapTextureAtlas at a given position,
// or in a BuildableBitmapTextureAtlas where its build places them.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.content.res.AssetManager;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    public static String getAssetBasePath() {
        return sAssetBasePath;
    }

    public static void setAssetBasePath(final String pAssetBasePath) {
        // Any string is accepted here; AndEngine throws IllegalArgumentException unless the path
        // is empty or ends with '/'.
        sAssetBasePath = pAssetBasePath;
    }

    public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas,
            final AssetManager pAssetManager, final String pAssetPath, final int pTextureX, final int pTextureY) {
        final AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(pAssetManager,
                sAssetBasePath + pAssetPath, pTextureX, pTextureY);
        pBitmapTextureAtlas.addTextureAtlasSource(source, pTextureX, pTextureY);
        final TextureRegion region = new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY,
                source.getTextureWidth(), source.getTextureHeight());
        region.setSourceName(source.getAssetPath());
        return region;
    }

    public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
            final Context pContext, final String pAssetPath) {
        final AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(pContext.getAssets(),
                sAssetBasePath + pAssetPath, 0, 0);
        final TextureRegion region = new TextureRegion(pBuildableBitmapTextureAtlas, 0, 0,
                source.getTextureWidth(), source.getTextureHeight());
        region.setSourceName(source.getAssetPath());
        pBuildableBitmapTextureAtlas.addTextureAtlasSource(source, region);
        return region;
    }
}
