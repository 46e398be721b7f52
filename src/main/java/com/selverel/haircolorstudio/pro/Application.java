/*
 * Sets up the pro build at startup: runs the base setup first, then stores one Flurry key, null ad
 * ids and Google Play in the shared AppKeys, and starts Flurry with that key.
 */
package com.selverel.haircolorstudio.pro;

import com.selverel.libs.flurry.Flurry;
import com.selverel.utils.AppKeys;

public class Application extends com.selverel.haircolorstudio.base.Application {

    @Override
    public void onCreate() {
        super.onCreate();

        AppKeys.getShared().flurryId = "YOUR_FLURRY_API_KEY";
        AppKeys.getShared().admobBannerIds = null;
        AppKeys.getShared().admobInterstitialIds = null;
        AppKeys.getShared().chartboostId = null;
        AppKeys.getShared().chartboostSignature = null;
        AppKeys.getShared().appStore = AppKeys.AppStore.GooglePlay;

        Flurry.init("YOUR_FLURRY_API_KEY");

    }
}
