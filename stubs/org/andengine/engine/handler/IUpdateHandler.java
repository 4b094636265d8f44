package org.andengine.engine.handler;

/**
 * Stand-in for AndEngine's IUpdateHandler: something called once a frame with the seconds passed.
 */
public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
