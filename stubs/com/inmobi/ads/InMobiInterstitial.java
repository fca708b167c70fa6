// Stand-in for the InMobi SDK's interstitial (also its rewarded video): load answers on the main
// looper (failed for a placement id of zero or less); show opens the plain ad dialog.
package com.inmobi.ads;

import android.app.Activity;
import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;

public class InMobiInterstitial {

    private final Context context;
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        StandIn.MAIN.post(() -> {
            ready = placementId > 0;
            if (ready) {
                listener.onAdLoadSucceeded(this);
            } else {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus("invalid placement id " + placementId));
            }
        });
    }

    /** The reward is unlocked when the ad is closed after being shown. */
    public void show() {
        if (!ready || !(context instanceof Activity)) {
            StandIn.MAIN.post(() -> listener.onAdDisplayFailed(this));
            return;
        }
        ready = false;
        StandIn.show((Activity) context, String.valueOf(placementId), () -> listener.onAdDisplayed(this),
                () -> listener.onAdClicked(this, new HashMap<>()), () -> {
                    listener.onRewardsUnlocked(this, new HashMap<>());
                    listener.onAdDismissed(this);
                });
    }
}
