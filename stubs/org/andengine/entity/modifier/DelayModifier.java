package org.andengine.entity.modifier;

/**
 * Stand-in for AndEngine's DelayModifier: only lets its duration pass.
 */
public class DelayModifier extends EntityModifier {
	public DelayModifier(final float pDuration) {
		super(pDuration, null);
	}
}
