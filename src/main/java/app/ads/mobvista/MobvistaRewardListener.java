/*
 * Connects one MobvistaVideo to the SDK's rewarded video events and forwards them to its callback.
 */
package app.ads.mobvista;

import com.mintegral.msdk.out.RewardInfo;
import com.mintegral.msdk.out.RewardVideoListener;

/**
 * Reports the rewarded video's events to its controller's callback: a video watched to the end
 * rewards when it closes. Readiness still comes from the handler.
 */
public class MobvistaRewardListener implements RewardVideoListener {

    public final MobvistaVideo ad;

    public MobvistaRewardListener(MobvistaVideo mobvistaVideo) {
        ad = mobvistaVideo;
    }

    @Override
    public void onLoadSuccess(String placementId, String unitId) {
        // Load results set loading and loaded. Show events leave the flags alone, since
        // MobvistaVideo.show clears loaded itself.
        ad.loading = false;
        ad.loaded = true;
        ad.callback.onAdLoaded(ad.adData);
    }

    @Override
    public void onLoadFail(String placementId, String unitId, String errorMsg) {
        ad.loading = false;
        ad.loaded = false;
        ad.callback.onAdError(ad.adData, "MobvistaVideo load failed: " + errorMsg, null);
    }

    @Override
    public void onShowFail(String placementId, String unitId, String errorMsg) {
        // Show failures report an error but change no flags.
        ad.callback.onAdError(ad.adData, "MobvistaVideo show failed: " + errorMsg, null);
    }

    @Override
    public void onAdShow(String placementId, String unitId) {
        ad.callback.onAdShow(ad.adData);
    }

    @Override
    public void onAdClose(String placementId, String unitId, RewardInfo rewardInfo) {
        // The reward requires a non-null RewardInfo with a complete view. It is reported before
        // onAdClosed, so the caller sees it first.
        if (rewardInfo != null && rewardInfo.isCompleteView()) {
            ad.callback.onRewarded(ad.adData);
        }
        ad.callback.onAdClosed(ad.adData);
    }

    @Override
    public void onVideoComplete(String placementId, String unitId) {
        // Reaching the end of the video reports onAdViewEnd; the reward itself waits for the
        // close.
        ad.callback.onAdViewEnd(ad.adData);
    }

    /**
     * End card display is not forwarded.
     */
    @Override
    public void onEndcardShow(String placementId, String unitId) {

    }

    @Override
    public void onAdClick(String placementId, String unitId) {
        ad.callback.onAdClicked(ad.adData);
    }

}
