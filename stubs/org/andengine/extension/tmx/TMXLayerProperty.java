/** Stand-in for AndEngine's TMX extension TMXLayerProperty: a property of a layer in a Tiled map. */
package org.andengine.extension.tmx;

public class TMXLayerProperty extends TMXProperty {

	public TMXLayerProperty(final String pName, final String pValue) {
		super(pName, pValue);
	}
}
