// Stand-in for the Amazon Mobile Ads SDK's com.amazon.device.ads.AdListener (the callbacks of an
// AdLayout).
package com.amazon.device.ads;

public interface AdListener {
	void onAdLoaded(AdLayout ad);

	void onAdFailedToLoad(AdLayout ad, String error);

	void onAdExpanded(AdLayout ad);

	void onAdCollapsed(AdLayout ad);
}
