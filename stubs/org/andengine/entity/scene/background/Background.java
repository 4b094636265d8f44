/** Stand-in for AndEngine's Background: the colour a scene is cleared with, which is never drawn. */
package org.andengine.entity.scene.background;

public class Background {
	public Background(final float pRed, final float pGreen, final float pBlue) {
	}
}
