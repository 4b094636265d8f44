package org.andengine.audio.sound;

/**
 * Stand-in for AndEngine's Sound: a short effect; no sound is made.
 */
public class Sound {
	public void play() {
	}
}
