/** Stand-in for AndEngine's TMX extension TMXLayer: a tile layer as an entity of the map's pixel size (tiles are not drawn). */
package org.andengine.extension.tmx;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TMXLayer extends RectangularShape {

	private final TMXProperties<TMXLayerProperty> mTMXLayerProperties = new TMXProperties<TMXLayerProperty>();

	public TMXLayer(final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pWidth, pHeight, pVertexBufferObjectManager);
	}

	public TMXProperties<TMXLayerProperty> getTMXLayerProperties() {
		return this.mTMXLayerProperties;
	}
}
