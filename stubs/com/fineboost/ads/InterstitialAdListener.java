// Stand-in for the base SDK's own ad network: its interstitial events, no-ops until overridden.
package com.fineboost.ads;

public interface InterstitialAdListener {
    default void onAdShow() {
    }

    default void onAdClick() {
    }

    default void onAdClose() {
    }

    default void onAdShowFailed(String message) {
    }
}
