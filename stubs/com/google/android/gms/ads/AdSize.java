// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize (a banner's size).
package com.google.android.gms.ads;

public class AdSize {
	/** As wide as the screen, height chosen by the SDK. */
	public static final AdSize SMART_BANNER = new AdSize();
}
