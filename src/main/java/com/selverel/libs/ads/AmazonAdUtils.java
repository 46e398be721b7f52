package com.selverel.libs.ads;

import com.amazon.device.ads.AdTargetingOptions;

/**
 * Shared settings for Amazon banner requests.
 */
public class AmazonAdUtils {
	/**
	 * Targeting for a plain banner request: nothing beyond the SDK's defaults.
	 */
	public static AdTargetingOptions getDefaultOptions() {
		// A new object on each call, so one caller's changes never reach another's requests.
		return new AdTargetingOptions();
	}
}
