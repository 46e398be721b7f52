package com.selverel.libs.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.selverel.utils.AppKeys;

/**
 * Creates the AdMob banner and interstitial with the ad unit ids in AppKeys.
 */
public class AdmobUtils {
	/**
	 * While false, requests are sent as test requests, which never pay.
	 */
	public static boolean disableTesting = false;

	/**
	 * Hides the container view, which shows the banner once refreshAd has loaded one.
	 */
	public static AdmobBannerAd createBannerAd(Activity act, int containerId) {
		// The id must be in the activity's current layout and name a ViewGroup.
		return new AdmobBannerAd(act, (ViewGroup) act.findViewById(containerId),
				AppKeys.getShared().admobBannerIds);
	}

	/**
	 * Creates the interstitial and starts loading its first ad.
	 */
	public static AdmobInterstitialAd setupInterstitial(Activity act) {
		return new AdmobInterstitialAd(act, AppKeys.getShared().admobInterstitialIds);
	}

	static AdRequest newRequest() {
		AdRequest.Builder builder = new AdRequest.Builder();
		if (!disableTesting)
			builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
		return builder.build();
	}
}
