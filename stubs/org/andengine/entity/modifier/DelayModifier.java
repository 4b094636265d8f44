/** Stand-in for AndEngine's DelayModifier: only lets its duration pass. */
package org.andengine.entity.modifier;

public class DelayModifier extends EntityModifier {
	public DelayModifier(final float pDuration) {
		super(pDuration, null);
	}
}
