/** Stand-in for AndEngine's ParallelEntityModifier: runs its modifiers side by side; it finishes when all have. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;

	public ParallelEntityModifier(final IEntityModifier... pModifiers) {
		// An empty list is accepted here and gives a zero duration that finishes on the first
		// update, while AndEngine throws IllegalArgumentException for it.
		super(0, null);
		this.mModifiers = pModifiers;
		for (final IEntityModifier modifier : pModifiers) {
			this.mDuration = Math.max(this.mDuration, modifier.getDuration());
		}
	}

	@Override
	protected float onStep(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		for (final IEntityModifier modifier : this.mModifiers) {
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
		}
		return used;
	}

	@Override
	protected boolean isDone() {
		for (final IEntityModifier modifier : this.mModifiers) {
			if (!modifier.isFinished()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void reset() {
		super.reset();
		for (final IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}
}
