// Stand-in for the Amazon Mobile Ads SDK's com.amazon.device.ads.AdTargetingOptions (targeting of a
// banner request). Used only as a type.
package com.amazon.device.ads;

public class AdTargetingOptions {
}
