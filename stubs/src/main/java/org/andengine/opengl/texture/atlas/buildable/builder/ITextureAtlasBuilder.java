// Stand-in for AndEngine's ITextureAtlasBuilder: places a buildable atlas's sources inside it.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.source.ITextureAtlasSource;

public interface ITextureAtlasBuilder<S extends ITextureAtlasSource, T extends ITexture> {
    /** Sets every source's texture position; throws when they do not all fit. */
    void build(T pTextureAtlas, List<S> pTextureAtlasSources) throws TextureAtlasBuilderException;

    class TextureAtlasBuilderException extends Exception {
        private static final long serialVersionUID = 1L;

        public TextureAtlasBuilderException(final String pMessage) {
            super(pMessage);
        }
    }
}
