// Stand-in for AndEngine's BitmapFont: reads an AngelCode .fnt text file from the assets (the
// common line's lineHeight, each char's xadvance, the page images next to the .fnt). A missing
// or malformed file, or a missing page image, throws FontException; so does measuring a
// character the font lacks. Nothing is rendered.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.util.SparseIntArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.opengl.font.exception.FontException;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;

public class BitmapFont implements IFont {
    private final String mFontPath;
    private final List<AssetBitmapTexture> mPages = new ArrayList<AssetBitmapTexture>();
    private final SparseIntArray mAdvances = new SparseIntArray();
    private float mLineHeight;

    public BitmapFont(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pFontPath,
            final TextureOptions pTextureOptions) {
        this.mFontPath = pFontPath;
        final int slash = pFontPath.lastIndexOf('/');
        final String directory = slash >= 0 ? pFontPath.substring(0, slash + 1) : "";
        boolean hasCommon = false;
        try {
            final BufferedReader reader = new BufferedReader(new InputStreamReader(pAssetManager.open(pFontPath), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    final String trimmed = line.trim();
                    final int space = trimmed.indexOf(' ');
                    final String tag = space < 0 ? trimmed : trimmed.substring(0, space);
                    // Only lineHeight, the page files and each char's id and xadvance are kept,
                    // and every other line is skipped. AndEngine's BitmapFont also reads kerning
                    // pairs and builds each letter's texture area and offsets.
                    if (tag.equals("common")) {
                        this.mLineHeight = this.number(BitmapFont.attributes(trimmed), "lineHeight");
                        hasCommon = true;
                    } else if (tag.equals("page")) {
                        final String file = BitmapFont.attributes(trimmed).get("file");
                        if (file == null) {
                            throw new FontException("Page without file in " + pFontPath);
                        }
                        this.mPages.add(new AssetBitmapTexture(pTextureManager, pAssetManager, directory + file,
                                pTextureOptions));
                    } else if (tag.equals("char")) {
                        final Map<String, String> attributes = BitmapFont.attributes(trimmed);
                        this.mAdvances.put(this.number(attributes, "id"), this.number(attributes, "xadvance"));
                    }
                }
            } finally {
                reader.close();
            }
        } catch (final IOException e) {
            throw new FontException("Failed loading BitmapFont " + pFontPath, e);
        }
        if (!hasCommon || this.mPages.isEmpty()) {
            throw new FontException("No common or page line in " + pFontPath);
        }
    }

    /** key=value pairs of one line; quoted values lose their quotes. */
    private static Map<String, String> attributes(final String pLine) {
        final Map<String, String> attributes = new HashMap<String, String>();
        int i = pLine.indexOf(' ');
        while (i >= 0 && i < pLine.length()) {
            while (i < pLine.length() && pLine.charAt(i) == ' ') {
                i++;
            }
            final int equals = pLine.indexOf('=', i);
            if (equals < 0) {
                break;
            }
            final String key = pLine.substring(i, equals);
            int end;
            String value;
            if (equals + 1 < pLine.length() && pLine.charAt(equals + 1) == '"') {
                end = pLine.indexOf('"', equals + 2);
                if (end < 0) {
                    end = pLine.length();
                }
                value = pLine.substring(equals + 2, end);
                end++;
            } else {
                end = pLine.indexOf(' ', equals);
                if (end < 0) {
                    end = pLine.length();
                }
                value = pLine.substring(equals + 1, end);
            }
            attributes.put(key, value);
            i = end;
        }
        return attributes;
    }

    private int number(final Map<String, String> pAttributes, final String pKey) {
        final String value = pAttributes.get(pKey);
        if (value == null) {
            throw new FontException("Missing '" + pKey + "' in " + this.mFontPath);
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (final NumberFormatException e) {
            throw new FontException("'" + pKey + "' is no number in " + this.mFontPath, e);
        }
    }

    @Override
    public ITexture getTexture() {
        return this.mPages.get(0);
    }

    @Override
    public float getLineHeight() {
        return this.mLineHeight;
    }

    @Override
    public float measureText(final CharSequence pText) {
        float width = 0;
        for (int i = 0; i < pText.length(); i++) {
            final char character = pText.charAt(i);
            if (character == '\n') {
                continue;
            }
            final int index = this.mAdvances.indexOfKey(character);
            if (index < 0) {
                throw new FontException("Character '" + character + "' is not in " + this.mFontPath);
            }
            width += this.mAdvances.valueAt(index);
        }
        return width;
    }

    @Override
    public void load() {
        for (final AssetBitmapTexture page : this.mPages) {
            page.load();
        }
    }

    @Override
    public void unload() {
        for (final AssetBitmapTexture page : this.mPages) {
            page.unload();
        }
    }

    @Override
    public String toString() {
        return this.mFontPath;
    }
}
