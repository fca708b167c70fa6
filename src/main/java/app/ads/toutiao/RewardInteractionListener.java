package app.ads.toutiao;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Receives interaction events of a shown rewarded video ad.
 */
public class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {}
