/*
 * Forwards each FineSdk rewarded-video event, including the reward, to the owning adapter's
 * callback with its adData; no method here changes the adapter's loading or loaded flags.
 */
package app.ads.fineboost;

import com.fineboost.ads.RewardVideoAdListener;

/**
 * Reports FineSdk's rewarded video events for its adapter.
 */
public class FineRewardListener implements RewardVideoAdListener {

    public final FineRewardedAd ad;

    public FineRewardListener(FineRewardedAd adapter) {
        ad = adapter;
    }

    @Override
    public void onAdShow() {
        ad.callback.onAdShow(ad.adData);
    }

    @Override
    public void onAdClick() {
        ad.callback.onAdClicked(ad.adData);
    }

    @Override
    public void onRewarded() {
        // Every reward event reaches onRewarded; nothing in this listener filters it.
        ad.callback.onRewarded(ad.adData);
    }

    @Override
    public void onAdClose() {
        ad.callback.onAdClosed(ad.adData);
    }

    @Override
    public void onAdShowFailed(String message) {
        ad.callback.onAdError(ad.adData, message, null);
    }
}
