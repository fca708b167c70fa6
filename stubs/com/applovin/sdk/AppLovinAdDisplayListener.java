// Stand-in for AppLovin's ad display listener.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {

    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
