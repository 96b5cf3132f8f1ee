// Stand-in for AndEngine's TextureManager: remembers which textures are loaded.
package org.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

public class TextureManager {
    private final Set<ITexture> mTexturesLoaded = new HashSet<ITexture>();

    /**
     * Only records the texture in a set, and nothing is uploaded; AndEngine queues it for loading
     * on the GL thread.
     */
    public synchronized boolean loadTexture(final ITexture pTexture) {
        return this.mTexturesLoaded.add(pTexture);
    }

    public synchronized boolean unloadTexture(final ITexture pTexture) {
        return this.mTexturesLoaded.remove(pTexture);
    }
}
