// Stand-in for AppLovin's ad: the zone it was loaded for (the code reads nothing from it).
package com.applovin.sdk;

public final class AppLovinAd {

    final String zoneId;

    AppLovinAd(String zoneId) {
        this.zoneId = zoneId;
    }
}
