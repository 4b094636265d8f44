package org.andengine.engine.handler.timer;

/**
 * Stand-in for AndEngine's ITimerCallback: told each time a TimerHandler's time has passed.
 */
public interface ITimerCallback {
	public void onTimePassed(TimerHandler pTimerHandler);
}
