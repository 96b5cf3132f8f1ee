// Stand-in for AndEngine's TexturePackParseException: a texture pack's XML (or its image) could
// not be read.
package org.andengine.util.texturepack.exception;

public class TexturePackParseException extends Exception {
    private static final long serialVersionUID = 1L;

    public TexturePackParseException(final String pMessage) {
        super(pMessage);
    }

    public TexturePackParseException(final String pMessage, final Throwable pCause) {
        super(pMessage, pCause);
    }
}
