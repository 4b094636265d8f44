/** Stand-in for AndEngine's TMX extension TMXLoadException: a map that is missing or can't be read. */
package org.andengine.extension.tmx.util.exception;

public class TMXLoadException extends Exception {

	private static final long serialVersionUID = 1L;

	public TMXLoadException(final String pMessage, final Throwable pCause) {
		super(pMessage, pCause);
	}
}
