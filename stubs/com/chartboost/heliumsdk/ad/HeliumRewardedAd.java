// Stand-in for Chartboost Helium's rewarded ad: like its interstitial, and on close the reward
// before the close.
package com.chartboost.heliumsdk.ad;

import android.text.TextUtils;

import com.chartboost.sdk.AdStandIn;

public final class HeliumRewardedAd {

    private final String placementName;
    private final HeliumRewardedAdListener listener;
    private boolean cached;

    public HeliumRewardedAd(String placementName, HeliumRewardedAdListener listener) {
        this.placementName = placementName;
        this.listener = listener;
    }

    public void load() {
        AdStandIn.post(() -> {
            // Any non-empty placement counts as cached without a network request, unlike Helium,
            // which fetches an ad and can fail.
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
                () -> listener.didClick(placementName, null), () -> {
                    listener.didReceiveReward(placementName, "1");
                    listener.didClose(placementName, null);
                });
    }
}
