/** Stand-in for AndEngine's TextureOptions: the filtering named by the code, kept as a plain value. */
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();

	private TextureOptions() {
	}
}
