package org.andengine.opengl.vbo;

/**
 * Stand-in for AndEngine's VertexBufferObjectManager: nothing is rendered, so it holds nothing.
 */
public class VertexBufferObjectManager {
}
