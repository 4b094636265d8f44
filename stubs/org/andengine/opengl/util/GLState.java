/** Stand-in for AndEngine's GLState: nothing is rendered, so its switches do nothing. */
package org.andengine.opengl.util;

public class GLState {
	public void enableDither() {
	}
}
