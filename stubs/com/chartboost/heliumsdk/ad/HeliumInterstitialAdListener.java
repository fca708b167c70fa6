// Stand-in for Chartboost Helium's interstitial listener: each event carries the placement and an
// error, null when it went well.
package com.chartboost.heliumsdk.ad;

public interface HeliumInterstitialAdListener {

    void didCache(String placementName, HeliumAdError error);

    void didShow(String placementName, HeliumAdError error);

    void didClick(String placementName, HeliumAdError error);

    void didClose(String placementName, HeliumAdError error);
}
