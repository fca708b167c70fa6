/*
 * Wraps a Helium rewarded placement, named by adData.adId, in the PageAdController lifecycle, in
 * the same shape as the Helium interstitial adapter. Loads are refused until HeliumSdkInitializer
 * reports a successful start; the SDK object is built on the first accepted load and then reused,
 * and adListener maps its cache, show, click, close and reward events onto the callback. loaded is
 * set by a successful cache and cleared on show or show failure, and isReady also requires the
 * SDK's readyToShow.
 */
package app.ads.helium;

import ads.base.PageAdController;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.ad.HeliumRewardedAdListener;
import com.fineboost.utils.DLog;

public class HeliumRewardedAd extends PageAdController {

    /**
     * Built once by onLoadStarted with adListener, so later loads reuse the first placement id.
     */
    public com.chartboost.heliumsdk.ad.HeliumRewardedAd heliumRewardedAd;

    @Override
    public String getNetworkName() {
        return "helium";
    }

    /**
     * Ready once the SDK has cached the placement's ad; show clears loaded.
     */
    @Override
    public boolean isReady() {
        if (heliumRewardedAd == null) {
            if (DLog.isDebug()) {
                DLog.d("HeliumVideo isReady_heliumRewardedAd is null! ");
            }
            return false;
        }
        return loaded && heliumRewardedAd.readyToShow();
    }

    public HeliumRewardedAdListener adListener = new HeliumRewardedAdListener() {
        @Override
        public void didCache(String placementName, HeliumAdError error) {
            loading = false;
            // No error means cached: loaded becomes true and onAdLoaded fires; otherwise the
            // error's message is sent to onAdError.
            loaded = error == null;
            if (loaded) {
                callback.onAdLoaded(adData);
            } else {
                callback.onAdError(adData, "HeliumVideo load error: " + error.getMessage(), null);
            }
        }

        @Override
        public void didShow(String placementName, HeliumAdError error) {
            if (error == null) {
                callback.onAdShow(adData);
            } else {
                // Clearing loaded here keeps isReady false after a failed show until a new cache
                // succeeds.
                loaded = false;
                callback.onAdError(adData, "HeliumVideo show error: " + error.getMessage(), null);
            }
        }

        @Override
        public void didClick(String placementName, HeliumAdError error) {
            callback.onAdClicked(adData);
        }

        @Override
        public void didClose(String placementName, HeliumAdError error) {
            callback.onAdClosed(adData);
        }

        /** The reward is granted only while pageEnabled is set. */
        @Override
        public void didReceiveReward(String placementName, String reward) {
            // onAdViewEnd is reported for every reward event, whether or not the reward is then
            // granted.
            callback.onAdViewEnd(adData);
            if (pageEnabled) callback.onRewarded(adData);
        }
    };

    /**
     * Until the Helium SDK has started, the attempt ends at once: the message goes to
     * callback.onAdError and loading is cleared. Otherwise the placement (the adId) is loaded.
     */
    @Override
    public void onLoadStarted() {
        try {
            if (!HeliumSdkInitializer.initialized) {
                callback.onAdError(adData,"HeliumSDK initialization is in progress. No result has been found yet. This load return! ", null );
                loading = false;
                return;
            }
            if (heliumRewardedAd == null) {
                heliumRewardedAd = new com.chartboost.heliumsdk.ad.HeliumRewardedAd(adData.adId, adListener);
            }
            // The start event follows the initialization check, so a refused load reports only an
            // error.
            callback.onAdStartLoad(adData);
            heliumRewardedAd.load();
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e(e);
            loading = false;
            callback.onAdError(adData, "HeliumVideo load error", e);
        }
    }

    @Override
    public void show(String pageName) {
        adData.page = pageName;
        try {
            if (heliumRewardedAd == null) {
                if(DLog.isDebug()){
                    DLog.d("HeliumVideo show_heliumRewardedAd is null! ");
                }
                return;
            }
            // Cleared before the SDK call so isReady turns false at once, even if show then
            // throws.
            loaded = false;
            heliumRewardedAd.show();
        } catch (Exception exception) {
            exception.printStackTrace();
            DLog.e(exception);
        }
    }
}
