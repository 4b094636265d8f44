/** Stand-in for AndEngine's Font: the asset's typeface at a size, which measures text. */
package org.andengine.opengl.font;

import java.awt.font.FontRenderContext;

import org.andengine.opengl.texture.ITexture;

/**
 * The host JVM's font engine measures it, as the host's Paint measures no glyphs.
 */
public class Font {
	private final ITexture mTexture;
	private final java.awt.Font mFont;
	private final FontRenderContext mContext;

	public Font(final ITexture pTexture, final java.awt.Font pFont, final boolean pAntiAlias) {
		this.mTexture = pTexture;
		this.mFont = pFont;
		this.mContext = new FontRenderContext(null, pAntiAlias, true);
	}

	public void load() {
		this.mTexture.load();
	}

	public void unload() {
		this.mTexture.unload();
	}

	public float getLineHeight() {
		return this.mFont.getLineMetrics("", this.mContext).getHeight();
	}

	public float getTextWidth(final String pText) {
		return (float) this.mFont.getStringBounds(pText, this.mContext).getWidth();
	}
}
