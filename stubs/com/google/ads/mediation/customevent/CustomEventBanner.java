// Stand-in for the legacy AdMob SDK's mediation custom event banner interface
// (com.google.ads.mediation.customevent.CustomEventBanner). No mediation runs here, so nothing
// calls an implementation on its own.
package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;

public interface CustomEventBanner {
	/**
	 * Asks the custom event for one banner; it answers through the listener.
	 */
	void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label,
			String serverParameter, AdSize adSize, MediationAdRequest request, Object customEventExtra);

	void destroy();
}
