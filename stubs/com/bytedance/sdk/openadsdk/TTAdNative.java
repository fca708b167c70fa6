// Stand-in for the ByteDance (Pangle) SDK's ad loader: answers on the main looper with a loaded ad,
// or an error for an empty code id.
package com.bytedance.sdk.openadsdk;

import android.text.TextUtils;

public class TTAdNative {

    /** Full-screen video load events: no-ops until overridden. */
    public interface FullScreenVideoAdListener {
        default void onError(int code, String message) {
        }

        default void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        }
    }

    /** Rewarded video load events: no-ops until overridden. */
    public interface RewardVideoAdListener {
        default void onError(int code, String message) {
        }

        default void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        }
    }

    TTAdNative() {
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        String codeId = slot.getCodeId();
        StandIn.MAIN.post(() -> {
            if (TextUtils.isEmpty(codeId)) {
                listener.onError(40004, "code id is empty");
            } else {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(codeId));
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        String codeId = slot.getCodeId();
        StandIn.MAIN.post(() -> {
            if (TextUtils.isEmpty(codeId)) {
                listener.onError(40004, "code id is empty");
            } else {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(codeId));
            }
        });
    }
}
