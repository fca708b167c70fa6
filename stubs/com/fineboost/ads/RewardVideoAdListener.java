// Stand-in for the base SDK's own ad network: its rewarded video events, no-ops until overridden.
package com.fineboost.ads;

public interface RewardVideoAdListener {
    default void onAdShow() {
    }

    default void onAdClick() {
    }

    default void onRewarded() {
    }

    default void onAdClose() {
    }

    default void onAdShowFailed(String message) {
    }
}
