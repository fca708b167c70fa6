// Stand-in for AppLovin's ad (the code reads nothing from it).
package com.applovin.sdk;

public final class AppLovinAd {
}
