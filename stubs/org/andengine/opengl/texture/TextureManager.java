package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureManager: nothing is rendered, so textures only keep their own
 * loaded flag.
 */
public class TextureManager {
}
