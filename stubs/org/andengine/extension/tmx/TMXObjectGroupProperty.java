/** Stand-in for AndEngine's TMX extension TMXObjectGroupProperty: a property of an object group in a Tiled map. */
package org.andengine.extension.tmx;

public class TMXObjectGroupProperty extends TMXProperty {

	public TMXObjectGroupProperty(final String pName, final String pValue) {
		super(pName, pValue);
	}
}
