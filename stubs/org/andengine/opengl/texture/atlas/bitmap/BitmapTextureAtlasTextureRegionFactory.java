/** Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: makes regions whose size is read from the asset image, under a shared asset base path. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * The atlas and pTextureX, pTextureY are ignored in this stub, unlike AndEngine, which places
	 * the image in the atlas at that spot; here only the image's size is read.
	 */
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final AssetManager pAssetManager,
			final String pAssetPath, final int pTextureX, final int pTextureY) {
		final String path = sAssetBasePath + pAssetPath;
		final BitmapFactory.Options bounds = decodeBounds(pAssetManager, path);
		return new TextureRegion(bounds.outWidth, bounds.outHeight, path);
	}

	/**
	 * Likewise, the atlas and position are ignored here.
	 */
	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pAtlas,
			final AssetManager pAssetManager, final String pAssetPath, final int pTextureX, final int pTextureY,
			final int pTileColumns, final int pTileRows) {
		final String path = sAssetBasePath + pAssetPath;
		final BitmapFactory.Options bounds = decodeBounds(pAssetManager, path);
		return new TiledTextureRegion(bounds.outWidth, bounds.outHeight, pTileColumns, pTileRows,
				path);
	}

	/** Reads only the image's size; a missing or unreadable asset is an error of the build. */
	private static BitmapFactory.Options decodeBounds(final AssetManager pAssetManager, final String pPath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pAssetManager.open(pPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Cannot read asset " + pPath, e);
		}
		return options;
	}
}
