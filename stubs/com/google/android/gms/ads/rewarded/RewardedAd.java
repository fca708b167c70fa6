// Stand-in for Google Mobile Ads' rewarded ad: a loaded ad shows once in the plain dialog
// (opened; the reward when its video has played to the end, VIDEO_MS on the main looper's clock,
// while the ad is open; closed).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdStandIn;

public final class RewardedAd {

    /** The length of the stand-in's video. */
    public static final long VIDEO_MS = 1000;

    private final Context context;
    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        AdStandIn.watch(context);
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        AdStandIn.load(adUnitId, () -> {
            loaded = true;
            callback.onRewardedAdLoaded();
        }, callback::onRewardedAdFailedToLoad);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(new AdError(1, "The ad is not ready."));
            return;
        }
        loaded = false;
        boolean[] open = {true};
        AdStandIn.showDialog(activity != null ? activity : context, adUnitId, callback::onRewardedAdOpened, null, () -> {
            open[0] = false;
            callback.onRewardedAdClosed();
        });
        AdStandIn.postDelayed(() -> {
            if (open[0]) callback.onUserEarnedReward(new RewardItem());
        }, VIDEO_MS);
    }
}
