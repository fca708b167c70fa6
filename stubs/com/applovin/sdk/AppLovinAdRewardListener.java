// Stand-in for AppLovin's reward listener (the event the code takes: the reward verified).
package com.applovin.sdk;

import java.util.Map;

public interface AppLovinAdRewardListener {

    void userRewardVerified(AppLovinAd ad, Map<String, String> response);
}
