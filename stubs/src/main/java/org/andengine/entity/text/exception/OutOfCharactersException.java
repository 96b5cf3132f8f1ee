// Plain stand-in for AndEngine's org.andengine.entity.text.exception.OutOfCharactersException: a Text was given
// more characters than its maximum.
package org.andengine.entity.text.exception;

public class OutOfCharactersException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public OutOfCharactersException(final String pMessage) {
		super(pMessage);
	}
}
