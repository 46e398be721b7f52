// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (the callbacks of a banner
// or an interstitial).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdListener {
	/** How the stand-in answers every load: no ad, reported on the main looper. */
	static void reportNoFill(final AdListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
			}
		});
	}

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
