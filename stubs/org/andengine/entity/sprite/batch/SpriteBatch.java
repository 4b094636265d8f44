/** Stand-in for AndEngine's SpriteBatch: many copies of regions of one texture as one entity; it grows to cover the quads drawn into it. */
package org.andengine.entity.sprite.batch;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteBatch extends RectangularShape {
	public SpriteBatch(final ITexture pTexture, final int pCapacity,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, 0, 0, pVertexBufferObjectManager);
	}

	public void draw(final ITextureRegion pTextureRegion, final float pX, final float pY, final float pWidth,
			final float pHeight, final float pRotation, final float pRed, final float pGreen, final float pBlue,
			final float pAlpha) {
		this.setSize(Math.max(this.getWidth(), pX + pWidth), Math.max(this.getHeight(), pY + pHeight));
	}

	/** The quads drawn are shown from now on; nothing is rendered, so there is nothing to send. */
	public void submit() {
	}
}
