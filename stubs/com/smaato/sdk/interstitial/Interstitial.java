// Stand-in for the Smaato SDK's interstitial loader: answers on the main looper with a loaded ad,
// or fails for an empty ad space id.
package com.smaato.sdk.interstitial;

import android.text.TextUtils;

import com.smaato.sdk.StandIn;

public final class Interstitial {

    private Interstitial() {
    }

    public static void loadAd(String adSpaceId, EventListener listener) {
        StandIn.MAIN.post(() -> {
            if (TextUtils.isEmpty(adSpaceId)) {
                listener.onAdFailedToLoad(InterstitialError.INVALID_REQUEST);
            } else {
                listener.onAdLoaded(new InterstitialAd(adSpaceId, listener));
            }
        });
    }
}
