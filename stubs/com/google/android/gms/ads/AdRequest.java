// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (one ad request and its
// builder).
package com.google.android.gms.ads;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";
	public static final int ERROR_CODE_NO_FILL = 3;

	final boolean mTest;

	AdRequest(boolean test) {
		mTest = test;
	}

	public static class Builder {
		private boolean mTest;

		/** Marks the request as a test request for that device. */
		public Builder addTestDevice(String deviceId) {
			mTest = true;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(mTest);
		}
	}
}
