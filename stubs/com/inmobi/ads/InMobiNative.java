// Stand-in for the InMobi SDK's native ad: load answers on the main looper (failed for a placement
// id of zero or less).
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.NativeAdEventListener;

public class InMobiNative {

    private final long placementId;
    private final NativeAdEventListener listener;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        StandIn.MAIN.post(() -> {
            if (placementId > 0) {
                listener.onAdLoadSucceeded(this);
            } else {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus("invalid placement id " + placementId));
            }
        });
    }
}
