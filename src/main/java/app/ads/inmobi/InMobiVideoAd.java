/*
 * Wraps an InMobi interstitial as a rewarded video in the PageAdController lifecycle, using an
 * inline listener that updates loading and loaded and reports display, click, reward and close to
 * the callback. A load creates a new interstitial for the placement in adData.adId only while an
 * activity is current; otherwise any earlier instance is loaded again. show plays only a loaded ad
 * and clears loaded first, so isReady, which reads that flag alone, turns false.
 */
package app.ads.inmobi;

import ads.base.PageAdController;

import com.fineboost.core.plugin.BaseAgent;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class InMobiVideoAd extends PageAdController {

    public String placementId;
    public InMobiInterstitial interstitial;

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void onLoadStarted() {
        try {
            if (BaseAgent.currentActivity != null) {
                String[] paramArray = adData.adId.split("_");
                if (paramArray.length >= 2) {
                    placementId = paramArray[1];
                }
                // The placement number is the second underscore-separated part of adId; a missing
                // or non-numeric part makes parseLong throw, reported through the catch.
                long plc = Long.parseLong(placementId);
                interstitial = new InMobiInterstitial(BaseAgent.currentActivity, plc, listener);
            }

            // onAdStartLoad runs even when no instance exists and nothing is loaded.
            callback.onAdStartLoad(adData);

            if (interstitial != null) {
                loading = true;
                interstitial.load();
            }
        } catch (Exception error) {
            error.printStackTrace();
            loading = false;
            callback.onAdError(adData,"InMoBiAdVideo start load,error", error);
        }
    }

    @Override
    public String getNetworkName() {
        return "inmobi";
    }

    @Override
    public void show(String pageName) {
        try {
            // When no ad is loaded, show returns silently with no error callback.
            if (loaded && interstitial != null) {
                adData.page = pageName;
                loaded = false;
                interstitial.show();
            }
        } catch (Exception error) {
            error.printStackTrace();
            callback.onAdError(adData,"InMoBiAdVideo show video error", error);
        }
    }

    public InterstitialAdEventListener listener = new InterstitialAdEventListener() {
        @Override
        public void onAdLoadSucceeded(InMobiInterstitial ad) {
            loading = false;
            loaded = true;
            callback.onAdLoaded(adData);
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
            loading = false;
            loaded = false;
            callback.onAdError(adData, status.getMessage(), null);
        }

        @Override
        public void onAdDisplayed(InMobiInterstitial ad) {
            callback.onAdShow(adData);
        }

        // A failed display does not touch loaded, which show already cleared.
        @Override
        public void onAdDisplayFailed(InMobiInterstitial ad) {
            callback.onAdError(adData, "InMoBiAdVideo display failed", null);
        }

        @Override
        public void onAdClicked(InMobiInterstitial ad, Map<Object, Object> params) {
            callback.onAdClicked(adData);
        }

        // Each reward event is forwarded as onRewarded; the rewards map is not read.
        @Override
        public void onRewardsUnlocked(InMobiInterstitial ad, Map<Object, Object> rewards) {
            callback.onRewarded(adData);
        }

        @Override
        public void onAdDismissed(InMobiInterstitial ad) {
            callback.onAdClosed(adData);
        }
    };
}
