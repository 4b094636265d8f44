/** Stand-in for AndEngine's TextureRegion: the size of an image read from an asset (where it sits in its atlas does not matter, since nothing is rendered). */
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
	protected final float mWidth;
	protected final float mHeight;
	private final String mAssetPath;

	public TextureRegion(final float pWidth, final float pHeight, final String pAssetPath) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mAssetPath = pAssetPath;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public String getAssetPath() {
		return this.mAssetPath;
	}
}
