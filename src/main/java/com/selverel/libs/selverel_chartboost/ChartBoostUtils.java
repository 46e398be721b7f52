package com.selverel.libs.selverel_chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.selverel.utils.AppKeys;

/**
 * Chartboost interstitials at named locations, with the app id and signature in AppKeys. Nothing
 * happens before setupAd.
 */
public class ChartBoostUtils {
	/**
	 * Set by setupAd. Until then tryOnBackPressed never calls into Chartboost.
	 */
	static boolean sStarted;

	public static void setupAd(Activity act) {
		AppKeys keys = AppKeys.getShared();
		Chartboost.startWithAppId(act, keys.chartboostId, keys.chartboostSignature);
		sStarted = true;
	}

	/**
	 * Loads an ad for the location ahead of time so showAd can show it at once.
	 */
	public static void registerLocation(String location) {
		Chartboost.cacheInterstitial(location);
	}

	/**
	 * Shows the location's ad if one is loaded, else loads one for the next time.
	 */
	public static void showAd(String location) {
		// On a miss an ad is cached instead, so this call shows nothing but a later one may.
		if (Chartboost.hasInterstitial(location))
			Chartboost.showInterstitial(location);
		else
			Chartboost.cacheInterstitial(location);
	}

	/**
	 * @return true when a showing ad took the back press (it closes), so the app must ignore it
	 */
	public static boolean tryOnBackPressed() {
		// Returns false before setupAd without asking Chartboost.
		return sStarted && Chartboost.onBackPressed();
	}
}
