package app.ads.toutiao;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Receives interaction events of a shown rewarded video ad and reports them for its adapter; a
 * verified reward is granted.
 */
public class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final TouTiaoRewardAd ad;

    public RewardInteractionListener(TouTiaoRewardAd touTiaoRewardAd) {
        ad = touTiaoRewardAd;
    }

    @Override
    public void onAdShow() {
        ad.callback.onAdShow(ad.adData);
    }

    @Override
    public void onAdVideoBarClick() {
        ad.callback.onAdClicked(ad.adData);
    }

    @Override
    public void onVideoComplete() {
        ad.callback.onAdViewEnd(ad.adData);
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        if (rewardVerify) {
            ad.callback.onRewarded(ad.adData);
        }
    }

    @Override
    public void onAdClose() {
        ad.callback.onAdClosed(ad.adData);
    }
}
