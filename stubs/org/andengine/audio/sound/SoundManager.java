/** Stand-in for AndEngine's SoundManager: no sound is made, so it holds nothing. */
package org.andengine.audio.sound;

public class SoundManager {
}
