// Stand-in for Chartboost's delegate: the events the SDK reports for interstitials and rewarded
// videos; each does nothing unless overridden.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

public abstract class ChartboostDelegate {

    public void didInitialize() {
    }

    public void didCacheInterstitial(String location) {
    }

    public void didFailToLoadInterstitial(String location, CBImpressionError error) {
    }

    public void didDisplayInterstitial(String location) {
    }

    public void didClickInterstitial(String location) {
    }

    public void didDismissInterstitial(String location) {
    }

    public void didCacheRewardedVideo(String location) {
    }

    public void didFailToLoadRewardedVideo(String location, CBImpressionError error) {
    }

    public void didDisplayRewardedVideo(String location) {
    }

    public void didClickRewardedVideo(String location) {
    }

    public void didCompleteRewardedVideo(String location, int reward) {
    }

    public void didDismissRewardedVideo(String location) {
    }
}
