/*
 * Adapts the Amazon SDK's AdLayout callbacks to a simpler listener that receives this adapter
 * instead of the AdLayout. Each of the four events is forwarded only while a CustomAdListener is
 * set.
 */
package com.selverel.libs.ads;

import android.util.Log;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;

/**
 * Receives an AdLayout's callbacks and passes them on to a CustomAdListener, naming itself as the
 * caller.
 */
public class AmazonAdListener implements AdListener {
	static final String TAG = AmazonAdListener.class.getSimpleName();

	public interface CustomAdListener {
		void onAdLoaded(AmazonAdListener caller);

		void onAdFailedToLoad(AmazonAdListener caller);

		void onAdExpanded(AmazonAdListener caller);

		void onAdCollapsed(AmazonAdListener caller);
	}

	/**
	 * Null until setCustomAdListener is called, so events that arrive before then are dropped;
	 * failures are still logged.
	 */
	private CustomAdListener mCustomAdListener;

	public void setCustomAdListener(CustomAdListener listener) {
		mCustomAdListener = listener;
	}

	@Override
	public void onAdLoaded(AdLayout ad) {
		if (mCustomAdListener != null)
			mCustomAdListener.onAdLoaded(this);
	}

	@Override
	public void onAdFailedToLoad(AdLayout ad, String error) {
		Log.d(TAG, "Amazon ad failed to load: " + error);
		if (mCustomAdListener != null)
			mCustomAdListener.onAdFailedToLoad(this);
	}

	@Override
	public void onAdExpanded(AdLayout ad) {
		if (mCustomAdListener != null)
			mCustomAdListener.onAdExpanded(this);
	}

	@Override
	public void onAdCollapsed(AdLayout ad) {
		if (mCustomAdListener != null)
			mCustomAdListener.onAdCollapsed(this);
	}
}
