package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureOptions: the filtering named by the code, kept as a plain value.
 */
public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();

	private TextureOptions() {
	}
}
