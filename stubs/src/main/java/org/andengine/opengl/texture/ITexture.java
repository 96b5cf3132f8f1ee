// Stand-in for AndEngine's ITexture (GLES2): a texture of known size that can be loaded and
// unloaded through its TextureManager. Nothing is uploaded; there is no GL here.
package org.andengine.opengl.texture;

public interface ITexture {
    int getWidth();

    int getHeight();

    void load();

    void unload();
}
