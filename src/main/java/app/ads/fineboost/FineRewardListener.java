package app.ads.fineboost;

import com.fineboost.ads.RewardVideoAdListener;

/**
 * The constructor ignores its argument and keeps no reference to the ad.
 */
public class FineRewardListener implements RewardVideoAdListener {

    public FineRewardListener(FineRewardedAd callback) {

    }

}
