/*
 * Loads and shows an AdMob rewarded video. onLoadStarted creates a RewardedAd for the current
 * activity, reports the start and loads it with loadCallback, which sets loaded from the SDK's
 * isLoaded check and clears loading. show plays the ad with rewardCallback, which reports show,
 * reward, close and show failures. isReady needs both an instance and loaded.
 */
package ads.network;

import ads.base.PageAdController;
import ads.admob.AdMobSdkInitializer;
import ads.admob.AdRequestFactory;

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

public class A4gVideoAd extends PageAdController {

    /**
     * Replaced by every load; show uses whichever instance was created last.
     */
    public RewardedAd rewardedAd;

    public RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            // Readiness follows the SDK's own isLoaded check. When that check is false, no success
            // event is sent, and debug builds report onAdNoFound instead.
            if (rewardedAd.isLoaded()) {
                loaded = true;
                callback.onAdLoaded(adData);
            } else {
                loaded = false;
                if (DLog.isDebug()) {
                    callback.onAdNoFound(adData);
                }
            }

            loading = false;
        }

        @Override
        public void onRewardedAdFailedToLoad(LoadAdError error) {
            loaded = false;
            loading = false;
            callback.onAdError(adData, String.valueOf(error.getCode()) + " message: " + error.getMessage(), null);
        }
    };

    public RewardedAdCallback rewardCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            // Opening clears loaded, so the ad being shown is not reported ready before the next
            // load.
            loaded = false;
            callback.onAdShow(adData);
            if (DLog.isDebug()) {
                DLog.d("A4GVideo onRewardedAdOpened!");
            }

        }

        @Override
        public void onRewardedAdClosed() {
            loaded = false;
            callback.onAdClosed(adData);
        }

        @Override
        public void onUserEarnedReward(@NonNull RewardItem reward) {
            // The reward is reported on its own event, separately from close; their order follows
            // the SDK.
            callback.onRewarded(adData);
        }

        @Override
        public void onRewardedAdFailedToShow(AdError error) {
            // A failed show clears both flags and reports through onAdError, the same path as a
            // load failure.
            loaded = false;
            loading = false;
            callback.onAdError(adData, String.valueOf(error.getCode()) + " message: " + error.getMessage(), null);
        }
    };

    @Override
    public boolean isReady() {
        // Both checks are needed because loaded can be set only by loadCallback, which needs a
        // created instance.
        return rewardedAd != null && loaded;
    }

    @Override
    public void onLoadStarted() {
        try {
            if (!AdMobSdkInitializer.initialized) {
                if (DLog.isDebug()) {
                    DLog.d("A4GVideo", "load ad", "a4g", "video", null, " is initializing, ad loading return !");
                }
                loading = false;
                return;
            }
            // 实例化一个广告视频并加载
            rewardedAd = new RewardedAd(BaseAgent.currentActivity, adData.adId);
            // Here the start event is sent before loadAd, while the other a4g controllers send it
            // after the request.
            callback.onAdStartLoad(adData);
            AdRequest adRequest = AdRequestFactory.getRequest();
            rewardedAd.loadAd(adRequest, loadCallback);
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("A4GVideo loadAd is Exception", e);
            loading = false;
            callback.onAdError(adData, "A4GVideo loadAd is Exception", e);
        }

    }

    @Override
    public void show(String placement) {
        try {
            // Without a RewardedAd nothing is shown and the page is not recorded.
            if (rewardedAd != null) {
                adData.page = placement;
                rewardedAd.show(BaseAgent.currentActivity, rewardCallback);
                DLog.d("A4GVideo start [show] " + isReady());
            } else {
                if (DLog.isDebug()) {
                    DLog.d("A4GVideo [show] video is null " + isReady());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("A4GVideo show is Exception", e);
        } finally {
            // Runs whether show succeeded, found no ad or threw, so every show attempt consumes
            // readiness.
            loaded = false;
        }
    }

    @Override
    public String getNetworkName() {
        return "a4g";
    }

}
