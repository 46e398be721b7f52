// Stand-in for the Chartboost SDK's static interstitial API (com.chartboost.sdk.Chartboost). It
// never fills: a cached location stays empty, so nothing is shown and back is never consumed.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
	static final String TAG = "Chartboost";

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Log.d(TAG, "Started with app id " + appId);
	}

	public static void cacheInterstitial(String location) {
		Log.d(TAG, "No interstitial for " + location);
	}

	public static boolean hasInterstitial(String location) {
		return false;
	}

	public static void showInterstitial(String location) {
		Log.d(TAG, "Nothing to show for " + location);
	}

	/** True when a showing interstitial took the back press. */
	public static boolean onBackPressed() {
		return false;
	}
}
