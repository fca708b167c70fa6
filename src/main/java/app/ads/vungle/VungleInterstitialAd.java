/*
 * Loads and plays Vungle interstitials through the static Vungle API, for a placement parsed from
 * adData.adId. onLoadStarted stores placementId and starts Vungle.loadAd with loadCallback.
 * canShow and show then work from that stored field and ignore their own placementId arguments.
 * playCallback reports show, click and close to the controller's callback, and clears loaded when
 * playback starts and ends.
 */
package app.ads.vungle;

import android.text.TextUtils;

import com.fineboost.utils.DLog;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import ads.base.FullScreenAdController;

/**
 * Vungle interstitial adapter: loads and plays interstitial ads.
 */
public class VungleInterstitialAd extends FullScreenAdController {
    /**
     * Set by each onLoadStarted, even to null when adId has no usable suffix, and read by canShow
     * and show.
     */
    public String placementId = "";

    @Override
    @Deprecated
    public boolean isReady() {
        // Always false; readiness is answered by canShow instead.
        return false;
    }

    @Override
    public boolean canShow(String placementId) {
        boolean isReady = false;
        if (!TextUtils.isEmpty(this.placementId)) {
            if (DLog.isDebug()) {
                DLog.d("VungleInterstitial isReady, placementId: " + this.placementId);
            }
            // Asks the SDK directly, so the answer does not depend on the loaded flag kept by the
            // callbacks.
            isReady = Vungle.canPlayAd(this.placementId);
        } else {
            if (DLog.isDebug()) {
                DLog.d("VungleInterstitial" + "isReady error, placementId is null");
            }
        }
        return isReady;
    }

    @Override
    public void onLoadStarted() {
        if (adData == null) {
            loading = false;
            return;
        }
        // While VungleSdk is not flagged initialized, the request is dropped without a callback;
        // VungleInitListener re-requests it after a successful init.
        if (!VungleSdk.initialized) {
            if (DLog.isDebug()) {
                DLog.d("VungleInterstitial", "load ad", "vungle", "interstitial", null, " vungle is initializing, ad loading return !");
            }
            loading = false;
            return;
        }
        placementId = VungleSdk.parsePlacementId(adData.adId);
        if (DLog.isDebug()) {
            DLog.d("VungleInterstitial_loadAd_placementId: " + placementId);
        }
        if (!TextUtils.isEmpty(placementId)) {
            loading = true;
            callback.onAdStartLoad(adData);
            Vungle.loadAd(placementId, loadCallback);
        } else {
            loading = false;
            callback.onAdError(adData, "VungleInterstitial AdStartLoad error, placementId is null", null);
        }
    }

    @Override
    public void show(String placementId) {
        if (DLog.isDebug()) {
            DLog.d("VungleInterstitial show(), placementId: " + this.placementId);
        }
        if (!TextUtils.isEmpty(this.placementId)) {
            try {
                // Each show passes a fresh default AdConfig. Exceptions from playAd are only
                // logged, so the controller gets no error callback in that case.
                Vungle.playAd(this.placementId, new AdConfig(), playCallback);
            } catch (Exception e) {
                e.printStackTrace();
                DLog.e(e);
            }
        } else {
            callback.onAdError(adData, "VungleInterstitial_show error, placementId is null", null);
        }
    }

    @Override
    public String getNetworkName() {
        return "vungle";
    }
    /** load callback*/
    public final LoadAdCallback loadCallback =  new LoadAdCallback() {
        @Override
        public void onAdLoad(String id) {
            loading = false;
            loaded = true;
            callback.onAdLoaded(adData);
        }

        @Override
        public void onError(String id, VungleException exception) {
            loading = false;
            loaded = false;
            callback.onAdError(adData, exception.getLocalizedMessage(), null);
        }
    };

    /** play callback*/
    public final PlayAdCallback playCallback = new PlayAdCallback() {
        @Override
        public void onAdEnd(String id) {
            // The single-argument onAdEnd is the one that reports the close; the three-argument
            // overload only logs.
            loaded = false;
            callback.onAdClosed(adData);
        }

        @Override
        public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
            DLog.d("VungleInterstitial onAdEnd completed: " + completed + " isCTAClicked: " + isCTAClicked);
        }

        @Override
        public void onAdClick(String id) {
            callback.onAdClicked(adData);
        }

        @Override
        public void onAdRewarded(String id) {
            DLog.d("VungleInterstitial _onAdRewarded");
        }

        @Override
        public void onAdStart(String id) {
            // loaded is cleared as soon as playback starts, so a shown ad does not count as loaded
            // again before another load.
            loaded = false;
            callback.onAdShow(adData);
        }

        @Override
        public void onAdViewed(String id) {
            DLog.d("VungleInterstitialonAdViewed");
        }

        @Override
        public void onAdLeftApplication(String id) {
            DLog.d("VungleInterstitial _onAdLeftApplication");
        }

        @Override
        public void onError(String id, VungleException exception) {
            loading = false;
            loaded = false;
            callback.onAdError(adData, exception.getLocalizedMessage(), null);
        }
    };
}
