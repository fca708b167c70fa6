// Stand-in for Chartboost Helium's interstitial listener (the code implements none of its events).
package com.chartboost.heliumsdk.ad;

public interface HeliumInterstitialAdListener {
}
