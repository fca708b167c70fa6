// Stand-in for the InMobi SDK's interstitial listener: every event is a no-op until overridden.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

public abstract class InterstitialAdEventListener extends AdEventListener<InMobiInterstitial> {

    public void onAdDisplayed(InMobiInterstitial ad) {
    }

    public void onAdDisplayFailed(InMobiInterstitial ad) {
    }

    public void onRewardsUnlocked(InMobiInterstitial ad, Map<Object, Object> rewards) {
    }

    public void onAdDismissed(InMobiInterstitial ad) {
    }
}
