/** Stand-in for AndEngine's FontFactory: fonts from a TrueType asset, under a shared base path. */
package org.andengine.opengl.font;

import java.io.InputStream;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.ITexture;

public final class FontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * pColor and pFontManager are ignored in this stub, unlike AndEngine, which renders the glyphs
	 * in that colour.
	 */
	public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture,
			final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias,
			final int pColor) {
		try (InputStream in = pAssetManager.open(sAssetBasePath + pAssetPath)) {
			return new Font(pTexture, java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in).deriveFont(pSize),
					pAntiAlias);
		} catch (final Exception e) {
			throw new IllegalArgumentException("Font asset not readable: " + sAssetBasePath + pAssetPath, e);
		}
	}
}
