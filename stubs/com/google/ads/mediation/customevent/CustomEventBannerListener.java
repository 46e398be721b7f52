// Stand-in for the legacy AdMob SDK's com.google.ads.mediation.customevent.CustomEventBannerListener
// (how a custom event banner reports back to the mediation).
package com.google.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {
	void onReceivedAd(View view);

	void onFailedToReceiveAd();

	void onClick();

	void onPresentScreen();

	void onDismissScreen();
}
