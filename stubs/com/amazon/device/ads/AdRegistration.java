// Stand-in for the Amazon Mobile Ads SDK's com.amazon.device.ads.AdRegistration (app-wide
// registration and switches). It keeps the key and the logging switch for AdLayout's log; no ad
// service is reached.
package com.amazon.device.ads;

public class AdRegistration {
	static String sAppKey;
	static boolean sLogging;

	public static void setAppKey(String appKey) {
		sAppKey = appKey;
	}

	public static void enableLogging(boolean enable) {
		sLogging = enable;
	}

	/** No ad is ever served, so test mode changes nothing. */
	public static void enableTesting(boolean enable) {
	}
}
