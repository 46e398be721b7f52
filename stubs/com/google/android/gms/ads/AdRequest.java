// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (one ad request and its
// builder).
package com.google.android.gms.ads;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";
	public static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder {
		/** No ad is ever served, so test and real requests are answered alike. */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
