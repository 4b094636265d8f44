package org.andengine.opengl.util;

/**
 * Stand-in for AndEngine's GLState: nothing is rendered, so its switches do nothing.
 */
public class GLState {
	public void enableDither() {
	}
}
