// Stand-in for the base SDK's own ad network: init and load answer on the main looper; a show
// opens the plain ad dialog over the base SDK's current activity and uses up the loaded ad.
package com.fineboost.ads;

import android.app.Activity;
import android.content.Context;

import com.fineboost.core.plugin.BaseAgent;

public final class FineSdk {

    private static final FineSdk INSTANCE = new FineSdk();

    private boolean initialized;
    private volatile boolean hasAd;
    private InterstitialAdListener interstitialListener = new InterstitialAdListener() {
    };
    private RewardVideoAdListener rewardListener = new RewardVideoAdListener() {
    };

    private FineSdk() {
    }

    public static FineSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, AdInitResultListener listener) {
        StandIn.MAIN.post(() -> {
            initialized = true;
            listener.onResult("success", "FineSdk initialized");
        });
    }

    public boolean hasAd() {
        return hasAd;
    }

    public void loadAd(AdLoadListener listener) {
        StandIn.MAIN.post(() -> {
            if (!initialized) {
                listener.onAdLoadError("FineSdk is not initialized");
                return;
            }
            hasAd = true;
            listener.onAdLoadSuccess();
        });
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        interstitialListener = listener;
    }

    public void setRewardVideoAdListener(RewardVideoAdListener listener) {
        rewardListener = listener;
    }

    public void showInterstitial() {
        InterstitialAdListener l = interstitialListener;
        Activity activity = takeAd();
        if (activity == null) {
            StandIn.MAIN.post(() -> l.onAdShowFailed("no ad to show"));
            return;
        }
        StandIn.show(activity, "interstitial", l::onAdShow, l::onAdClick, l::onAdClose);
    }

    /** The reward comes when the video is closed after being shown. */
    public void showVideo() {
        RewardVideoAdListener l = rewardListener;
        Activity activity = takeAd();
        if (activity == null) {
            StandIn.MAIN.post(() -> l.onAdShowFailed("no ad to show"));
            return;
        }
        StandIn.show(activity, "video", l::onAdShow, l::onAdClick, () -> {
            l.onRewarded();
            l.onAdClose();
        });
    }

    /** The activity to show the loaded ad over, or null when there is no ad or no activity. */
    private Activity takeAd() {
        Activity activity = BaseAgent.currentActivity;
        if (!hasAd || activity == null) return null;
        hasAd = false;
        return activity;
    }
}
