// Stand-in for the ByteDance (Pangle) SDK's loaded rewarded video: shows in the plain ad dialog and
// verifies the reward when it is closed after being shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {

    /** Events of the shown ad: no-ops until overridden. */
    public interface RewardAdInteractionListener {
        default void onAdShow() {
        }

        default void onAdVideoBarClick() {
        }

        default void onAdClose() {
        }

        default void onVideoComplete() {
        }

        default void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        }
    }

    private final String codeId;
    private RewardAdInteractionListener listener = new RewardAdInteractionListener() {
    };

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        StandIn.show(activity, codeId, l::onAdShow, l::onAdVideoBarClick, () -> {
            l.onVideoComplete();
            l.onRewardVerify(true, 1, "reward");
            l.onAdClose();
        });
    }
}
