package org.andengine.opengl.font;

/**
 * Stand-in for AndEngine's FontManager: nothing is rendered, so fonts need no manager's work.
 */
public class FontManager {
}
