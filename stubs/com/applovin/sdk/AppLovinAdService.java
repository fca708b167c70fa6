// Stand-in for AppLovin's ad service: loads the next ad of a zone.
package com.applovin.sdk;

public final class AppLovinAdService {

    AppLovinAdService() {
    }

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        AdStandIn.load(zoneId, listener);
    }
}
