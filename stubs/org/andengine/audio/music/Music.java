/** Stand-in for AndEngine's Music: keeps whether a track is playing; no sound is made, so a track never ends and looping changes nothing. */
package org.andengine.audio.music;

public class Music {
	private boolean mPlaying;
	private boolean mReleased;

	public void play() {
		this.mPlaying = !this.mReleased;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setLooping(final boolean pLooping) {
	}

	public void release() {
		this.mReleased = true;
		this.mPlaying = false;
	}
}
