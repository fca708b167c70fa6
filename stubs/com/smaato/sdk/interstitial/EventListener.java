// Stand-in for the Smaato SDK's interstitial listener: no-ops until overridden.
package com.smaato.sdk.interstitial;

/**
 * Unlike Smaato's listener, this one has no onAdTTLExpired callback.
 */
public interface EventListener {
    default void onAdLoaded(InterstitialAd interstitialAd) {
    }

    default void onAdFailedToLoad(InterstitialError error) {
    }

    default void onAdError(InterstitialAd interstitialAd, InterstitialError error) {
    }

    default void onAdOpened(InterstitialAd interstitialAd) {
    }

    default void onAdClicked(InterstitialAd interstitialAd) {
    }

    default void onAdClosed(InterstitialAd interstitialAd) {
    }
}
