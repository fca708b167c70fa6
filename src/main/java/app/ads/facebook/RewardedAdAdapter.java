/*
 * Loads and shows a Facebook rewarded video. onLoadStarted creates a new RewardedVideoAd per call
 * and loads it with one reused RewardedVideoListener. The listener updates loaded and loading and
 * forwards close, completion and reward events. show clears loaded and plays the ad.
 */
package app.ads.facebook;

import app.ui.res.Flags;
import ads.base.PageAdController;

import android.text.TextUtils;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;

/**
 * Facebook Rewarded.
 */
public class RewardedAdAdapter extends PageAdController {

    public RewardedVideoAd rewardedVideoAd = null;
    public RewardedVideoAdListener listener;

    @Override
    public String getNetworkName() {
        return "facebook";
    }

    @Override
    public boolean isReady() {
        // Readiness comes from the SDK object alone: it must exist, be loaded and not be
        // invalidated. The loaded flag is not checked here; it is only cleared when the ad is
        // invalidated.
        if (rewardedVideoAd == null) {
            DLog.d("facebook rewardedVideoAd is null！ ready-> false!");
            return false;
        }

        if (!rewardedVideoAd.isAdLoaded()) {
            DLog.d("facebook rewardedVideoAd isAdLoaded is false ready-> false!!");
            return false;
        }

        if (rewardedVideoAd.isAdInvalidated()) {
            loaded = false;
            DLog.d("facebook rewardedVideoAd isAdInvalidated() is false ready-> false!!!");
            return false;
        }

        return true;
    }

    @Override
    public void onLoadStarted() {
        try {
            // Created once and shared by every later load.
            if (listener == null) {
                listener = new RewardedVideoListener(this);
            }

            //Please add the Facebook ID of your testing device here
            if (!TextUtils.isEmpty(null)) {
                AdSettings.addTestDevice(null);
            }

            if (Flags.childDirected) {
                AdSettings.setMixedAudience(true);
            }

            if (!AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                AudienceNetworkAds.initialize(AppStart.mApp);
            }

            // Unlike the interstitial, only start-load is reported; there is no onAdInit call.
            callback.onAdStartLoad(adData);

            // Each load builds a new ad object, using adData.adId as the placement.
            rewardedVideoAd = new RewardedVideoAd(AppStart.mApp, this.adData.adId);

            rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(listener).build());
        } catch (Exception ex) {
            DLog.e("loadAd error", ex);
            loading = false;
            callback.onAdError(adData, "loadAd error", ex);
        }
    }

    @Override
    public void onDestroy() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            // After this, isReady returns false and show skips the ad until the next load.
            rewardedVideoAd = null;
        }
    }

    @Override
    public void show(String page) {
        try {
            // Cleared before show, so a thrown exception still leaves the flag false.
            this.loaded=false;
            if (rewardedVideoAd != null) {
                adData.page = page;
                rewardedVideoAd.show(
                        rewardedVideoAd.buildShowAdConfig()
                        .build());
                this.loaded=false;
            }
        } catch (Exception ex) {
            DLog.e("show error", ex);
        }
    }
}
