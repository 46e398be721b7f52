// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (a banner view). It never
// fills: each load reports ERROR_CODE_NO_FILL to the listener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdListener mListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		// No check that size and ad unit id were set; the SDK throws without them.
		AdListener.reportNoFill(mListener);
	}
}
