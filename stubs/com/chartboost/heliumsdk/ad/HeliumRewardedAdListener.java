// Stand-in for Chartboost Helium's rewarded listener (the code implements none of its events).
package com.chartboost.heliumsdk.ad;

public interface HeliumRewardedAdListener {
}
