/*
 * Bridges Amazon banner ads into AdMob mediation as a custom event banner. AdMob calls
 * requestBannerAd with the Amazon app key as server parameter, and the class registers that key,
 * builds one AdLayout lazily, and attaches a fresh AmazonAdListener that calls back into this
 * object. Those callbacks pass load, failure, expand and collapse on to the AdMob listener saved
 * from the request. destroy frees the layout and drops both listeners.
 */
package com.selverel.libs.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdRegistration;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

public class CustomAmazonAds implements CustomEventBanner, AmazonAdListener.CustomAdListener {
	static final String TAG = CustomAmazonAds.class.getSimpleName();

	/**
	 * Both flags are read on each request, so a change applies from the next requestBannerAd call.
	 */
	public static boolean enableTest = false;      // enable testing
	public static boolean enableLog = false;       // enable logging


    CustomEventBannerListener mAdmobAdListener;
    AmazonAdListener mAmazonAdListener;

	AdLayout mAdLayout;

	@Override
	public void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label, String serverParameter,
								AdSize adSize, MediationAdRequest request, Object customEventExtra) {
		// Without an app key Amazon cannot be registered, so AdMob is told at once that no ad was
		// received.
		if (TextUtils.isEmpty(serverParameter)) {
			Log.d(TAG, "On Admob mediation page, be sure to set Amazon Application ID as Parameter");
			listener.onFailedToReceiveAd();
		} else {
			mAdmobAdListener = listener;

			AdRegistration.setAppKey(serverParameter);
			AdRegistration.enableLogging(enableLog);
			AdRegistration.enableTesting(enableTest);

			// The layout is built once and reused by later requests until destroy sets it to null.
			if (mAdLayout == null) {
                mAdLayout = new AdLayout(activity);
                mAdLayout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                mAdLayout.setTimeout(10000);
			}

            mAmazonAdListener = new AmazonAdListener();
            mAmazonAdListener.setCustomAdListener(this);
            mAdLayout.setListener(mAmazonAdListener);
            mAdLayout.loadAd(AmazonAdUtils.getDefaultOptions());
		}
	}

	@Override
	public void destroy() {
		Log.d(TAG, "Ad destroy from Admob");
		if (mAdLayout != null) {
			mAdLayout.destroy();
			mAdLayout = null;
		}

		if (mAmazonAdListener != null) {
            mAmazonAdListener = null;
        }

        if (mAdmobAdListener != null) {
            mAdmobAdListener = null;
        }
	}

	@Override
	public void onAdLoaded(AmazonAdListener caller) {
		Log.d(TAG, "Custom Amazon Ad loaded");

		// The null check drops callbacks that arrive after destroy.
		if (mAdmobAdListener != null) {
			mAdmobAdListener.onReceivedAd(mAdLayout);
		}
	}

	@Override
	public void onAdFailedToLoad(AmazonAdListener caller) {
		Log.d(TAG, "Custom Amazon Ad failed to loaad");

		if (mAdmobAdListener != null) {
			mAdmobAdListener.onFailedToReceiveAd();
		}
	}

	@Override
	public void onAdExpanded(AmazonAdListener caller) {
		Log.d(TAG, "Custom Amazon Ad onAdExpanded");

		// Amazon reports only an expansion, so AdMob hears it both as a click and as a full screen
		// being shown.
		if (mAdmobAdListener != null) {
			mAdmobAdListener.onClick();
			mAdmobAdListener.onPresentScreen();
		}
	}

	@Override
	public void onAdCollapsed(AmazonAdListener caller) {
		Log.d(TAG, "Custom Amazon Ad collapsed");

		if (mAdmobAdListener != null) {
			mAdmobAdListener.onDismissScreen();
		}
	}
}
