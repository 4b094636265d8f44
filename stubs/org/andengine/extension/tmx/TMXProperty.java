/** Stand-in for AndEngine's TMX extension TMXProperty: one name and value of a Tiled map's properties. */
package org.andengine.extension.tmx;

public class TMXProperty {

	private final String mName;
	private final String mValue;

	public TMXProperty(final String pName, final String pValue) {
		this.mName = pName;
		this.mValue = pValue;
	}

	public String getName() {
		return this.mName;
	}

	public String getValue() {
		return this.mValue;
	}
}
