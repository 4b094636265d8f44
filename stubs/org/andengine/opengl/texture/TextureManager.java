/** Stand-in for AndEngine's TextureManager: nothing is rendered, so textures only keep their own loaded flag. */
package org.andengine.opengl.texture;

public class TextureManager {
}
