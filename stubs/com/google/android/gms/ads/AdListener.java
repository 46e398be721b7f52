// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (the callbacks of a banner
// or an interstitial).
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
