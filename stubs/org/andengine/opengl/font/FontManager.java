/** Stand-in for AndEngine's FontManager: nothing is rendered, so fonts need no manager's work. */
package org.andengine.opengl.font;

public class FontManager {
}
