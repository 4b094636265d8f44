/** Stand-in for Google's ads AdRequest: what a banner asks for (nothing is fetched). */
package com.google.ads;

public class AdRequest {

	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public AdRequest addTestDevice(String testDevice) {
		return this;
	}
}
