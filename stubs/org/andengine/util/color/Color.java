/** Stand-in for AndEngine's Color: an opaque colour of red, green and blue from 0 to 1. */
package org.andengine.util.color;

/**
 * Nothing is drawn, so only its alpha matters.
 */
public class Color {
	public static final Color BLACK = new Color(0, 0, 0);

	public Color(final float pRed, final float pGreen, final float pBlue) {
	}

	public float getAlpha() {
		return 1;
	}
}
