// Stand-in for AndEngine's FontException: a font file could not be read or lacks a character.
package org.andengine.opengl.font.exception;

public class FontException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public FontException(final String pMessage) {
        super(pMessage);
    }

    public FontException(final String pMessage, final Throwable pCause) {
        super(pMessage, pCause);
    }
}
