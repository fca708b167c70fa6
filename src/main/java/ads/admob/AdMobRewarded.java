/*
 * Loads and shows an AdMob rewarded video. onLoadStarted builds a new RewardedAd for the current
 * activity and loads it with loadCallback, which sets loaded only when the SDK confirms the ad.
 * show plays the ad with rewardedCallback, which forwards open, close, reward and show-failure
 * events to callback.
 */
package ads.admob;

import androidx.annotation.NonNull;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ads.base.PageAdController;

public final class AdMobRewarded extends PageAdController {

    public RewardedAd rewardedAd;

    @Override
    public boolean isReady() {
        // rewardedAd is set as soon as a load starts, so loaded is what separates a finished load
        // from one still in progress.
        return rewardedAd != null && loaded;
    }

    @Override
    public void onLoadStarted() {
        try {
            if (!AdMobSdkInitializer.initialized) {
                AdMobSdkInitializer.initialize(BaseAgent.currentActivity);
            }
            // The activity current at load time is passed, and each load replaces the previous ad
            // object.
            rewardedAd = new RewardedAd(BaseAgent.currentActivity, adData.adId);
            // The start event goes out before the request is built, so a later exception is
            // followed by onAdError.
            callback.onAdStartLoad(adData);
            final AdRequest adRequest = AdRequestFactory.getRequest();
            rewardedAd.loadAd(adRequest, loadCallback);
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("loadAd error", e);
            loading = false;
            callback.onAdError(adData, "loadAd error", e);
        }
    }

    public RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {

        @Override
        public void onRewardedAdFailedToLoad(LoadAdError error) {
            loaded = false;
            loading = false;
            // Code and message are joined, for example code 3 with message abc gives "3 message:
            // abc", sent with no exception.
            callback.onAdError(adData, String.valueOf(error.getCode()) + " message: " + error.getMessage(), null);
        }

        @Override
        public void onRewardedAdLoaded() {
            // The loaded event is checked against isLoaded; if that is false, loaded stays false
            // and onAdNoFound is sent only when DLog debugging is on.
            if (rewardedAd.isLoaded()) {
                loaded = true;
                callback.onAdLoaded(adData);
            } else {
                loaded = false;
                if (DLog.isDebug()) callback.onAdNoFound(adData);
            }
            // loading is cleared on both branches, so a new load can start either way.
            loading = false;
        }
    };

    @Override
    public void show(String page) {
        try {
            if (rewardedAd != null) {
                adData.page = page;
                // The ad is shown on the activity current at show time, which may differ from the
                // one used to build it.
                rewardedAd.show(BaseAgent.currentActivity, rewardedCallback);
                DLog.d("AdmobVideo start [show] " + isReady());
            } else {
                if (DLog.isDebug()) DLog.d("AdmobVideo [show] video is null " + isReady());
            }
        } catch (Exception e) {
            callback.onAdError(adData, "show error!", e);
        } finally {
            // finally clears loaded even when rewardedAd is null or show throws, so isReady is
            // false after any show call.
            loaded = false;
        }
    }

    public RewardedAdCallback rewardedCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            loaded = false;
            callback.onAdShow(adData);
            if (DLog.isDebug()) DLog.d("AdmobVideo onRewardedAdOpened ---------");
        }

        @Override
        public void onRewardedAdClosed() {
            loaded = false;
            callback.onAdClosed(adData);
        }

        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            // The reward is forwarded on its own, separate from close, and the reward item's
            // contents are not passed on.
            callback.onRewarded(adData);
        }

        @Override
        public void onRewardedAdFailedToShow(AdError adError) {
            loaded = false;
            loading = false;
            // Uses the same code and message format as a load failure, and clears both flags.
            callback.onAdError(adData, String.valueOf(adError.getCode()) + " message: " + adError.getMessage(), null);
        }
    };

    @Override
    public String getNetworkName() {
        return "admob";
    }
}
