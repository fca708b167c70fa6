/*
 * Loads and shows an AppLovin incentivized interstitial for the zone in adData.adId. onLoadStarted
 * creates a new SDK object for each load and preloads it through AppLovinVideoLoadListener, which
 * sets the flags and reports the result. Readiness comes from the SDK object itself, not from
 * loaded. show passes anonymous reward, display and click listeners that report to callback.
 */
package ad.applovin;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;

import ads.base.PageAdController;

import java.util.Map;

public final class AppLovinVideoAd extends PageAdController {
    public AppLovinIncentivizedInterstitial appLovinAd;

    @Override
    public boolean isReady() {
        // loaded is not consulted here, so after a show, readiness depends only on what
        // isAdReadyToDisplay reports.
        return (appLovinAd != null && appLovinAd.isAdReadyToDisplay());
    }

    @Override
    public void onLoadStarted() {
        try {
            // lastError carries the zone id used to create the incentivized interstitial.
            lastError = adData.adId;
            if (!AppLovinSdkHelper.initialized) {
                AppLovinSdkHelper.initSdk();
            }
            // Each load replaces appLovinAd, so an earlier preloaded ad can no longer be reached
            // from isReady or show.
            appLovinAd = AppLovinIncentivizedInterstitial.create(lastError, AppLovinSdk.getInstance(AppStart.mApp.getApplicationContext()));
            appLovinAd.preload(new AppLovinVideoLoadListener(this));
            callback.onAdStartLoad(adData);
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("AppLovinVideo_loadAd error", e);
            loading = false;
            callback.onAdError(adData, "AppLovinVideo_loadAd error", e);
        }
    }

    @Override
    public void show(String page) {
        // When the ad is not ready, show returns silently, with no error callback and adData.page
        // unchanged.
        if (!isReady()) return;
        try {
            adData.page = page;
            loaded = false;
            // Shown over the current activity; the reward is granted only while pageEnabled is
            // set.
            appLovinAd.show(AppStart.mApp.getApplicationContext(), new AppLovinAdRewardListener() {
                @Override
                public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
                    // Reward verification also marks the end of viewing: onAdViewEnd is reported
                    // whether or not onRewarded follows.
                    callback.onAdViewEnd(adData);
                    if (pageEnabled) callback.onRewarded(adData);
                }
            }, null, new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd ad) {
                    callback.onAdShow(adData);
                }

                @Override
                public void adHidden(AppLovinAd ad) {
                    callback.onAdClosed(adData);
                }
            }, new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd ad) {
                    callback.onAdClicked(adData);
                }
            });
        } catch (Exception e) {
            // A failure while showing is only logged.
            DLog.e("AppLovinVideo_show error", e);
        }
    }

    @Override
    public String getNetworkName() {
        return "applovin";
    }
}
