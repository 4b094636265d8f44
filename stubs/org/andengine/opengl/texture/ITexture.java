/** Stand-in for AndEngine's ITexture: a texture that is loaded and unloaded. */
package org.andengine.opengl.texture;

public interface ITexture {
	public void load();

	public void unload();

}
