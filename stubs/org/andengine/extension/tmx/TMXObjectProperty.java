/** Stand-in for AndEngine's TMX extension TMXObjectProperty: a property of an object in a Tiled map. */
package org.andengine.extension.tmx;

public class TMXObjectProperty extends TMXProperty {

	public TMXObjectProperty(final String pName, final String pValue) {
		super(pName, pValue);
	}
}
