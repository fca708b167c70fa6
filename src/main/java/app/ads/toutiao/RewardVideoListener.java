package app.ads.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Load listener for rewarded video. The constructor argument is not kept.
 */
public class RewardVideoListener implements TTAdNative.RewardVideoAdListener {
    public RewardVideoListener(TouTiaoRewardAd touTiaoRewardAd) {
    }
}
