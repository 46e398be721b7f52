// Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd (a full-screen ad). It
// never fills: each load reports ERROR_CODE_NO_FILL to the listener on the main looper, so it is
// never loaded and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener mListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		// No ad unit id check; the SDK throws without one.
		AdListener.reportNoFill(mListener);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
