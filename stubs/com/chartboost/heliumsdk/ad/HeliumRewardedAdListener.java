// Stand-in for Chartboost Helium's rewarded listener: the interstitial's events and the reward.
package com.chartboost.heliumsdk.ad;

public interface HeliumRewardedAdListener {

    void didCache(String placementName, HeliumAdError error);

    void didShow(String placementName, HeliumAdError error);

    void didClick(String placementName, HeliumAdError error);

    void didClose(String placementName, HeliumAdError error);

    void didReceiveReward(String placementName, String reward);
}
