/*
 * Maps Facebook rewarded-video events onto the adapter's flags and callback. This includes the
 * reward, which is granted on completion only when the adapter's pageEnabled is set.
 */
package app.ads.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

public class RewardedVideoListener implements RewardedVideoAdListener {

    public final RewardedAdAdapter rewarded;

    public RewardedVideoListener(RewardedAdAdapter adapter) {
        this.rewarded = adapter;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        rewarded.loaded = false;
        rewarded.loading = false;
        rewarded.callback.onAdError(rewarded.adData, adError.getErrorCode() + " " + adError.getErrorMessage(),null);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        rewarded.loading = false;
        // loaded is set even when the ad object is null, but onAdLoaded is sent only when it
        // exists.
        rewarded.loaded = true;
        if(rewarded.rewardedVideoAd!=null) {
            rewarded.callback.onAdLoaded(rewarded.adData);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        rewarded.callback.onAdClicked(rewarded.adData);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        rewarded.callback.onAdShow(rewarded.adData);
        // The impression both reports the show and marks the ad as used.
        rewarded.loaded = false;
    }

    @Override
    public void onRewardedVideoClosed() {
        rewarded.callback.onAdClosed(rewarded.adData);
    }

    @Override
    public void onRewardedVideoCompleted() {
        rewarded.callback.onAdViewEnd(rewarded.adData);
        // onAdViewEnd is sent on every completion; onRewarded is sent only when pageEnabled is
        // set.
        if (rewarded.pageEnabled)
            rewarded.callback.onRewarded(rewarded.adData);
    }
}
