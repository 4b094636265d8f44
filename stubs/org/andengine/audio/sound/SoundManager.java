package org.andengine.audio.sound;

/**
 * Stand-in for AndEngine's SoundManager: no sound is made, so it holds nothing.
 */
public class SoundManager {
}
