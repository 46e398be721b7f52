package com.selverel.libs.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * A banner inside its container view. Each refresh tries the ad unit ids in order until one fills;
 * the container is hidden until a banner has loaded, so no empty space is shown.
 */
public class AdmobBannerAd {
	static final String TAG = AdmobBannerAd.class.getSimpleName();

	final Activity mActivity;
	final ViewGroup mContainer;
	final String[] mAdUnitIds;

	AdmobBannerAd(Activity act, ViewGroup container, String[] adUnitIds) {
		mActivity = act;
		mContainer = container;
		mAdUnitIds = adUnitIds;
		// Kept hidden until onAdLoaded, so an empty container never takes space.
		mContainer.setVisibility(View.GONE);
	}

	/**
	 * Requests a new banner; the one showing stays until the new one has loaded.
	 */
	public void refreshAd() {
		load(0);
	}

	void load(final int index) {
		// A new AdView on every refresh. The old banner stays in the container until
		// removeAllViews replaces it on load.
		final AdView adView = new AdView(mActivity);
		adView.setAdSize(AdSize.SMART_BANNER);
		// The id list must not be empty; every refresh starts at index 0.
		adView.setAdUnitId(mAdUnitIds[index]);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				mContainer.removeAllViews();
				mContainer.addView(adView);
				mContainer.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.d(TAG, "Banner " + mAdUnitIds[index] + " failed to load: " + errorCode);
				// After the last id fails, loading stops. The container keeps what it showed, or
				// stays hidden if nothing had loaded.
				if (index + 1 < mAdUnitIds.length)
					load(index + 1);
			}
		});
		adView.loadAd(AdmobUtils.newRequest());
	}
}
