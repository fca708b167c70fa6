// Stand-in for Google Mobile Ads' rewarded ad: a loaded ad shows once in the plain dialog
// (opened, then on close the reward and closed; left with the back key, the video is skipped and
// earns no reward).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdStandIn;

public final class RewardedAd {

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
        boolean[] skipped = {false};
        AdStandIn.showDialog(activity != null ? activity : context, adUnitId, callback::onRewardedAdOpened, null, () -> {
            if (!skipped[0]) callback.onUserEarnedReward(new RewardItem());
            callback.onRewardedAdClosed();
        }).setOnCancelListener(d -> skipped[0] = true);
    }
}
