package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's ITexture: a texture that is loaded and unloaded.
 */
public interface ITexture {
	public void load();

	public void unload();

}
