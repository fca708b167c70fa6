/*
 * Wraps a Helium interstitial placement, named by adData.adId, in the FullScreenAdController
 * lifecycle. Loads are refused until HeliumSdkInitializer records a successful start; the SDK ad
 * object is built on the first accepted load and reused afterwards, with adListener turning its
 * cache, show, click and close events into callback calls. loaded is set by a successful cache and
 * cleared on show or show failure, so isReady needs both it and the SDK's readyToShow.
 */
package app.ads.helium;

import ads.base.FullScreenAdController;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.ad.HeliumInterstitialAdListener;
import com.fineboost.utils.DLog;

public class HeliumInterstitialAd extends FullScreenAdController {

    /**
     * Created lazily by onLoadStarted and never replaced, so the placement id used is the one
     * adData held at the first accepted load.
     */
    public com.chartboost.heliumsdk.ad.HeliumInterstitialAd heliumInterstitialAd;

    @Override
    public String getNetworkName() {
        return "helium";
    }

    /**
     * Ready once the SDK has cached the placement's ad; show clears loaded.
     */
    @Override
    public boolean isReady() {
        if (heliumInterstitialAd == null) {
            if (DLog.isDebug()) {
                DLog.d("HeliumInterstital isReady_heliumInterstitialAd is null! ");
            }
            return false;
        }
        return loaded && heliumInterstitialAd.readyToShow();
    }

    public HeliumInterstitialAdListener adListener = new HeliumInterstitialAdListener() {
        @Override
        public void didCache(String placementName, HeliumAdError error) {
            loading = false;
            // A null error is success; any error leaves loaded false and its message goes to
            // onAdError.
            loaded = error == null;
            if (loaded) {
                callback.onAdLoaded(adData);
            } else {
                callback.onAdError(adData, "HeliumInterstital load error: " + error.getMessage(), null);
            }
        }

        @Override
        public void didShow(String placementName, HeliumAdError error) {
            if (error == null) {
                callback.onAdShow(adData);
            } else {
                // A failed show also clears loaded, so isReady stays false until the next
                // successful cache.
                loaded = false;
                callback.onAdError(adData, "HeliumInterstital show error: " + error.getMessage(), null);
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
    };

    /**
     * Until the Helium SDK has started, the attempt ends at once: the message goes to
     * callback.onAdError and loading is cleared. Otherwise the placement (the adId) is loaded.
     */
    @Override
    public void onLoadStarted() {
        try {
            if (!HeliumSdkInitializer.initialized) {
                callback.onAdError(adData, "HeliumSDK initialization is in progress. No result has been found yet. This load return! ", null);
                loading = false;
                return;
            }
            if (heliumInterstitialAd == null) {
                heliumInterstitialAd = new com.chartboost.heliumsdk.ad.HeliumInterstitialAd(adData.adId, adListener);
            }
            // onAdStartLoad is reported only after the initialization check passes, so a refused
            // load yields an error without a start event.
            callback.onAdStartLoad(adData);
            heliumInterstitialAd.load();
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e(e);
            loading = false;
            callback.onAdError(adData, "HeliumInterstital load error", e);
        }
    }

    @Override
    public void show(String pageName) {
        adData.page = pageName;
        try {
            if (heliumInterstitialAd == null) {
                if (DLog.isDebug()) {
                    DLog.d("HeliumInterstital show_heliumInterstitialAd is null! ");
                }
                return;
            }
            // Cleared before the SDK call so isReady already returns false before the SDK reports,
            // even if show then throws.
            loaded = false;
            heliumInterstitialAd.show();
        } catch (Exception exception) {
            exception.printStackTrace();
            DLog.e(exception);
        }
    }


}
