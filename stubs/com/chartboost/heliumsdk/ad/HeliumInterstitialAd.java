// Stand-in for Chartboost Helium's interstitial: load answers cached (or an error, for an empty
// placement) on the main looper; show opens the plain dialog once (shown, clicked on a tap,
// closed).
package com.chartboost.heliumsdk.ad;

import android.text.TextUtils;

import com.chartboost.sdk.AdStandIn;

public final class HeliumInterstitialAd {

    private final String placementName;
    private final HeliumInterstitialAdListener listener;
    private boolean cached;

    public HeliumInterstitialAd(String placementName, HeliumInterstitialAdListener listener) {
        this.placementName = placementName;
        this.listener = listener;
    }

    public void load() {
        AdStandIn.post(() -> {
            cached = !TextUtils.isEmpty(placementName);
            listener.didCache(placementName, cached ? null : new HeliumAdError("No ad found"));
        });
    }

    public Boolean readyToShow() {
        return cached;
    }

    public void show() {
        if (!cached) {
            listener.didShow(placementName, new HeliumAdError("No ad cached"));
            return;
        }
        cached = false;
        AdStandIn.showDialog(null, placementName, () -> listener.didShow(placementName, null),
                () -> listener.didClick(placementName, null), () -> listener.didClose(placementName, null));
    }
}
