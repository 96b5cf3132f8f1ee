// Stand-in for AndEngine's FontManager: remembers which fonts are loaded.
package org.andengine.opengl.font;

import java.util.HashSet;
import java.util.Set;

public class FontManager {
    private final Set<IFont> mFontsLoaded = new HashSet<IFont>();

    public synchronized boolean loadFont(final IFont pFont) {
        return this.mFontsLoaded.add(pFont);
    }

    public synchronized boolean unloadFont(final IFont pFont) {
        return this.mFontsLoaded.remove(pFont);
    }
}
