package com.selverel.libs.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * A full-screen ad loaded ahead of time, trying the ad unit ids in order until one fills, and shown
 * at most once per minimum wait time. The next ad loads as soon as one is closed.
 */
public class AdmobInterstitialAd {
	static final String TAG = AdmobInterstitialAd.class.getSimpleName();

	final Activity mActivity;
	final String[] mAdUnitIds;
	InterstitialAd mInterstitial;
	/**
	 * 0 until setMinimumWaitTime is called: no wait between shows.
	 */
	long mMinimumWaitMillis;
	/**
	 * elapsedRealtime of the last show, or -1 before the first.
	 */
	long mLastShownTime = -1;

	AdmobInterstitialAd(Activity act, String[] adUnitIds) {
		mActivity = act;
		mAdUnitIds = adUnitIds;
		// Loading starts on construction, so the id list must not be empty.
		load(0);
	}

	void load(final int index) {
		// Each load replaces the ad, so showInterstitial looks only at the latest one.
		mInterstitial = new InterstitialAd(mActivity);
		mInterstitial.setAdUnitId(mAdUnitIds[index]);
		mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.d(TAG, "Interstitial " + mAdUnitIds[index] + " failed to load: " + errorCode);
				// With every id failed, isLoaded stays false and showInterstitial returns false.
				if (index + 1 < mAdUnitIds.length)
					load(index + 1);
			}

			@Override
			public void onAdClosed() {
				// After a close, loading starts again from the first id.
				load(0);
			}
		});
		mInterstitial.loadAd(AdmobUtils.newRequest());
	}

	public void setMinimumWaitTime(int seconds) {
		// Multiplying as a long keeps large second counts from overflowing int.
		mMinimumWaitMillis = seconds * 1000L;
	}

	/**
	 * Shows the ad if one is loaded and the minimum wait time has passed since the last show.
	 *
	 * @return whether the ad was shown
	 */
	public boolean showInterstitial() {
		// elapsedRealtime counts through sleep and ignores changes to the wall clock.
		long now = SystemClock.elapsedRealtime();
		if (!mInterstitial.isLoaded()
				|| (mLastShownTime >= 0 && now - mLastShownTime < mMinimumWaitMillis))
			return false;

		mInterstitial.show();
		mLastShownTime = now;
		return true;
	}
}
