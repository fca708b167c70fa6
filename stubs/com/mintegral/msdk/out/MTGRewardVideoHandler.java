// Stand-in for the Mintegral SDK's rewarded video: load answers on the main looper (failed for an
// empty unit id); show opens the plain ad dialog and rewards when it is closed after being shown.
package com.mintegral.msdk.out;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.StandIn;

public class MTGRewardVideoHandler {

    private final Context context;
    private final String placementId;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Any non-empty unit id succeeds without a network request, unlike Mintegral's real load.
     */
    public void load() {
        StandIn.MAIN.post(() -> {
            ready = !TextUtils.isEmpty(unitId);
            if (ready) {
                listener.onLoadSuccess(placementId, unitId);
            } else {
                listener.onLoadFail(placementId, unitId, "unit id is empty");
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(String rewardId) {
        show(rewardId, null);
    }

    /**
     * The user id is ignored here, whereas Mintegral uses it.
     */
    public void show(String rewardId, String userId) {
        RewardVideoListener l = listener;
        if (!ready || !(context instanceof Activity)) {
            StandIn.MAIN.post(() -> l.onShowFail(placementId, unitId, "no ad to show"));
            return;
        }
        ready = false;
        StandIn.show((Activity) context, unitId, () -> l.onAdShow(placementId, unitId), () -> l.onAdClick(placementId, unitId), () -> {
            l.onVideoComplete(placementId, unitId);
            l.onAdClose(placementId, unitId, new RewardInfo(true, rewardId));
        });
    }
}
