// Stand-in for the Mintegral SDK's rewarded video listener.
package com.mintegral.msdk.out;

public interface RewardVideoListener {
    void onLoadSuccess(String placementId, String unitId);

    void onLoadFail(String placementId, String unitId, String errorMsg);

    void onShowFail(String placementId, String unitId, String errorMsg);

    void onAdShow(String placementId, String unitId);

    void onAdClose(String placementId, String unitId, RewardInfo rewardInfo);

    void onVideoComplete(String placementId, String unitId);

    void onEndcardShow(String placementId, String unitId);

    void onAdClick(String placementId, String unitId);
}
