// Stand-in for the Amazon Mobile Ads SDK's com.amazon.device.ads.AdRegistration (app-wide
// registration and switches). It only keeps the values; no ad service is reached.
package com.amazon.device.ads;

public class AdRegistration {
	static String sAppKey;
	static boolean sLogging;
	static boolean sTesting;

	public static void setAppKey(String appKey) {
		sAppKey = appKey;
	}

	public static void enableLogging(boolean enable) {
		sLogging = enable;
	}

	public static void enableTesting(boolean enable) {
		sTesting = enable;
	}
}
