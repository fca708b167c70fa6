// Stand-in for the ByteDance (Pangle) SDK's loaded full-screen video: shows in the plain ad dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {

    /** Events of the shown ad: no-ops until overridden. */
    public interface FullScreenVideoAdInteractionListener {
        default void onAdShow() {
        }

        default void onAdVideoBarClick() {
        }

        default void onAdClose() {
        }

        default void onVideoComplete() {
        }
    }

    private final String codeId;
    private FullScreenVideoAdInteractionListener listener = new FullScreenVideoAdInteractionListener() {
    };

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener l = listener;
        StandIn.show(activity, codeId, l::onAdShow, l::onAdVideoBarClick, () -> {
            l.onVideoComplete();
            l.onAdClose();
        });
    }
}
