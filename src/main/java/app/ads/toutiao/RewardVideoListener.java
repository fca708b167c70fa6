package app.ads.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Load listener for rewarded video: keeps the loaded ad on its adapter and reports the result.
 */
public class RewardVideoListener implements TTAdNative.RewardVideoAdListener {
    public final TouTiaoRewardAd ad;

    public RewardVideoListener(TouTiaoRewardAd touTiaoRewardAd) {
        ad = touTiaoRewardAd;
    }

    @Override
    public void onError(int code, String message) {
        ad.loading = false;
        ad.loaded = false;
        ad.callback.onAdError(ad.adData, code + "_" + message, null);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd rewardAd) {
        ad.rewardAd = rewardAd;
        ad.loading = false;
        ad.loaded = true;
        ad.callback.onAdLoaded(ad.adData);
    }
}
