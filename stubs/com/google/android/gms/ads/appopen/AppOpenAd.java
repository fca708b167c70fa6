// Stand-in for Google Mobile Ads' app-open ad: load answers the ad (or the failure) on the main
// looper.
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.LoadAdError;

public final class AppOpenAd {

    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    public static final int APP_OPEN_AD_ORIENTATION_LANDSCAPE = 2;

    private final String adUnitId;
    private final int orientation;

    private AppOpenAd(String adUnitId, int orientation) {
        this.adUnitId = adUnitId;
        this.orientation = orientation;
    }

    /**
     * Ignores the request: any non-empty ad unit id loads, unlike the real SDK, which can fail
     * with no fill.
     */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        AdStandIn.watch(context);
        AdStandIn.load(adUnitId, () -> callback.onAppOpenAdLoaded(new AppOpenAd(adUnitId, orientation)),
                callback::onAppOpenAdFailedToLoad);
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError error) {
        }
    }
}
