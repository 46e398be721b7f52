// Stand-in for the Amazon Mobile Ads SDK's com.amazon.device.ads.AdLayout (a banner view). It never
// fills: each load reports a failure ("No Fill") to the listener on the main looper.
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdLayout extends View {
	static final String TAG = "AdLayout";

	private AdListener mListener;

	public AdLayout(Activity activity) {
		super(activity);
	}

	/** Load timeout in milliseconds; nothing here takes that long. */
	public void setTimeout(int millis) {
	}

	public void setListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdTargetingOptions options) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (AdRegistration.sLogging)
					Log.d(TAG, "No ad for app key " + AdRegistration.sAppKey);
				// A listener removed by destroy() in the meantime hears nothing.
				if (mListener != null)
					mListener.onAdFailedToLoad(AdLayout.this, "No Fill");
			}
		});
	}

	public void destroy() {
		mListener = null;
	}
}
