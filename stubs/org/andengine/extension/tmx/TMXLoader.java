/** Stand-in for AndEngine's TMX extension TMXLoader: reads a Tiled XML map from the assets. */
package org.andengine.extension.tmx;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import android.content.res.AssetManager;

/**
 * Reads the map's tile size, its layers (size in tiles turned into pixels, properties) and its
 * object groups (properties, objects with x, y, width, height in pixels and properties), in map
 * order. Tilesets and tile data are skipped: no tile is drawn.
 */
public class TMXLoader {

	private final AssetManager mAssetManager;
	private final VertexBufferObjectManager mVertexBufferObjectManager;

	/**
	 * The texture manager and options are ignored here, while AndEngine's loader uses them to load
	 * each tileset's texture.
	 */
	public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager, final TextureOptions pTextureOptions,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mAssetManager = pAssetManager;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
		try {
			final InputStream in = this.mAssetManager.open(pAssetPath);
			final Element map;
			try {
				map = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			} finally {
				in.close();
			}
			final int tileWidth = Integer.parseInt(map.getAttribute("tilewidth"));
			final int tileHeight = Integer.parseInt(map.getAttribute("tileheight"));
			final TMXTiledMap tmxTiledMap = new TMXTiledMap();
			final NodeList children = map.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				final Node node = children.item(i);
				if (node.getNodeName().equals("layer")) {
					final Element layerElement = (Element) node;
					final TMXLayer layer = new TMXLayer(Integer.parseInt(layerElement.getAttribute("width")) * tileWidth,
							Integer.parseInt(layerElement.getAttribute("height")) * tileHeight, this.mVertexBufferObjectManager);
					for (final String[] property : readProperties(layerElement))
						layer.getTMXLayerProperties().add(new TMXLayerProperty(property[0], property[1]));
					tmxTiledMap.getTMXLayers().add(layer);
				} else if (node.getNodeName().equals("objectgroup")) {
					final Element groupElement = (Element) node;
					final TMXObjectGroup group = new TMXObjectGroup();
					for (final String[] property : readProperties(groupElement))
						group.getTMXObjectGroupProperties().add(new TMXObjectGroupProperty(property[0], property[1]));
					final NodeList objects = groupElement.getChildNodes();
					for (int j = 0; j < objects.getLength(); j++) {
						if (!objects.item(j).getNodeName().equals("object"))
							continue;
						final Element objectElement = (Element) objects.item(j);
						final TMXObject object = new TMXObject(readInt(objectElement, "x"), readInt(objectElement, "y"),
								readInt(objectElement, "width"), readInt(objectElement, "height"));
						for (final String[] property : readProperties(objectElement))
							object.getTMXObjectProperties().add(new TMXObjectProperty(property[0], property[1]));
						group.getTMXObjects().add(object);
					}
					tmxTiledMap.getTMXObjectGroups().add(group);
				}
			}
			return tmxTiledMap;
		} catch (final Exception e) {
			throw new TMXLoadException("Could not load map " + pAssetPath, e);
		}
	}

	/**
	 * A pixel attribute; Tiled may write it with decimals, an absent one is 0.
	 */
	private static int readInt(final Element pElement, final String pName) {
		final String value = pElement.getAttribute(pName);
		return value.length() == 0 ? 0 : (int) Float.parseFloat(value);
	}

	/**
	 * Name and value of each property in the element's own properties list.
	 */
	private static ArrayList<String[]> readProperties(final Element pElement) {
		final ArrayList<String[]> properties = new ArrayList<String[]>();
		final NodeList children = pElement.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (!children.item(i).getNodeName().equals("properties"))
				continue;
			final NodeList propertyNodes = children.item(i).getChildNodes();
			for (int j = 0; j < propertyNodes.getLength(); j++) {
				if (propertyNodes.item(j).getNodeName().equals("property")) {
					final Element property = (Element) propertyNodes.item(j);
					properties.add(new String[] { property.getAttribute("name"), property.getAttribute("value") });
				}
			}
		}
		return properties;
	}
}
