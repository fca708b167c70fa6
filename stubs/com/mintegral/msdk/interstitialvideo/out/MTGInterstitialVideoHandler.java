// Stand-in for the Mintegral SDK's interstitial video: load answers on the main looper (failed for
// an empty unit id); show opens the plain ad dialog.
package com.mintegral.msdk.interstitialvideo.out;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.StandIn;

public class MTGInterstitialVideoHandler {

    private final Context context;
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean ready;

    /**
     * The placement id is dropped here, unlike in Mintegral.
     */
    public MTGInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Any non-empty unit id succeeds without a network request, unlike Mintegral, which fetches a
     * video here.
     */
    public void load() {
        StandIn.MAIN.post(() -> {
            ready = !TextUtils.isEmpty(unitId);
            if (ready) {
                listener.onLoadSuccess(unitId);
            } else {
                listener.onLoadFail(unitId, "unit id is empty");
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        InterstitialVideoListener l = listener;
        if (!ready || !(context instanceof Activity)) {
            StandIn.MAIN.post(() -> l.onShowFail(unitId, "no ad to show"));
            return;
        }
        ready = false;
        StandIn.show((Activity) context, unitId, l::onAdShow, () -> l.onVideoAdClicked(unitId), () -> {
            l.onVideoComplete(unitId);
            l.onAdClose(true);
        });
    }
}
