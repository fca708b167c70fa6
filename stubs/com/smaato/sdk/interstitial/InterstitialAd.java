// Stand-in for the Smaato SDK's loaded interstitial: shows once, in the plain ad dialog.
package com.smaato.sdk.interstitial;

import android.app.Activity;

import com.smaato.sdk.StandIn;

public class InterstitialAd {

    private final String adSpaceId;
    private final EventListener listener;
    private boolean shown;

    InterstitialAd(String adSpaceId, EventListener listener) {
        this.adSpaceId = adSpaceId;
        this.listener = listener;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }

    /**
     * Loaded ads never expire here, unlike Smaato's, which expire after their time to live.
     */
    public void showAd(Activity activity) {
        if (shown || activity == null) {
            StandIn.MAIN.post(() -> listener.onAdError(this, InterstitialError.AD_UNLOADED));
            return;
        }
        shown = true;
        StandIn.show(activity, adSpaceId, () -> listener.onAdOpened(this), () -> listener.onAdClicked(this),
                () -> listener.onAdClosed(this));
    }
}
