// Stand-in for AndEngine's Font: a font drawn from an android Typeface at a given size; line
// height and advances are measured with android.graphics.Paint. Nothing is rendered.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font implements IFont {
    private final FontManager mFontManager;
    private final ITexture mTexture;
    private final Paint mPaint;
    private final float mLineHeight;

    public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize,
            final boolean pAntiAlias, final int pColor) {
        this.mFontManager = pFontManager;
        this.mTexture = pTexture;
        this.mPaint = new Paint();
        this.mPaint.setTypeface(pTypeface);
        this.mPaint.setTextSize(pSize);
        this.mPaint.setAntiAlias(pAntiAlias);
        // The font's recommended line spacing: descent - ascent + leading.
        this.mLineHeight = this.mPaint.getFontMetricsInt(null);
    }

    @Override
    public ITexture getTexture() {
        return this.mTexture;
    }

    @Override
    public float getLineHeight() {
        return this.mLineHeight;
    }

    @Override
    public float measureText(final CharSequence pText) {
        return this.mPaint.measureText(pText, 0, pText.length());
    }

    @Override
    public void load() {
        this.mTexture.load();
        this.mFontManager.loadFont(this);
    }

    @Override
    public void unload() {
        this.mTexture.unload();
        this.mFontManager.unloadFont(this);
    }
}
