/** Stand-in for AndEngine's IModifier: changes an item over time, advanced by the seconds of each frame, telling its listener when it starts and finishes. */
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Advances by up to the given seconds and returns those it used. */
	public float onUpdate(float pSecondsElapsed, T pItem);

	public boolean isFinished();

	public float getDuration();

	public void reset();

	public interface IModifierListener<T> {
		public void onModifierStarted(IModifier<T> pModifier, T pItem);

		public void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
