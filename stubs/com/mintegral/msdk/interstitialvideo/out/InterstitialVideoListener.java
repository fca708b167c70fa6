// Stand-in for the Mintegral SDK's interstitial video listener.
package com.mintegral.msdk.interstitialvideo.out;

public interface InterstitialVideoListener {
    void onLoadSuccess(String unitId);

    void onLoadFail(String unitId, String errorMsg);

    void onAdShow();

    void onShowFail(String unitId, String errorMsg);

    void onAdClose(boolean isCompleteView);

    void onVideoAdClicked(String unitId);

    void onVideoComplete(String unitId);

    void onEndcardShow(String unitId);
}
