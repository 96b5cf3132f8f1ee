// Stand-in for AndEngine's TextureOptions: the named filter / alpha settings the game passes.
// They only describe the texture; nothing is drawn.
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions BILINEAR = new TextureOptions(true, false);
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true, true);

    public final boolean mBilinear;
    public final boolean mPreMultiplyAlpha;

    public TextureOptions(final boolean pBilinear, final boolean pPreMultiplyAlpha) {
        this.mBilinear = pBilinear;
        this.mPreMultiplyAlpha = pPreMultiplyAlpha;
    }
}
