// Stand-in for AndEngine's Texture base class: keeps the manager and options and marks itself
// loaded or unloaded through the TextureManager.
package org.andengine.opengl.texture;

public abstract class Texture implements ITexture {
    protected final TextureManager mTextureManager;
    protected final TextureOptions mTextureOptions;

    public Texture(final TextureManager pTextureManager, final TextureOptions pTextureOptions) {
        this.mTextureManager = pTextureManager;
        this.mTextureOptions = pTextureOptions;
    }

    @Override
    public void load() {
        this.mTextureManager.loadTexture(this);
    }

    @Override
    public void unload() {
        this.mTextureManager.unloadTexture(this);
    }
}
