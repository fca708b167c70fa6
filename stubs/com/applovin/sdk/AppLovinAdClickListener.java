// Stand-in for AppLovin's ad click listener.
package com.applovin.sdk;

public interface AppLovinAdClickListener {

    void adClicked(AppLovinAd ad);
}
