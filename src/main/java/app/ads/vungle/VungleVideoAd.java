/*
 * Loads and plays Vungle rewarded videos for a placement parsed from adData.adId. onLoadStarted
 * stores placementId and starts Vungle.loadAd with loadCallback. canShow and show later use that
 * stored field, and show also records the page on adData before playing. playCallback forwards
 * show, click, reward and close to the controller's callback, and clears loaded once playback
 * starts.
 */
package app.ads.vungle;

import android.text.TextUtils;

import com.fineboost.utils.DLog;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import ads.base.PageAdController;

/**
 * Vungle rewarded video adapter: loads and plays video ads.
 */

public class VungleVideoAd extends PageAdController {
    /**
     * Null until the first load. canShow and show treat both null and empty as missing.
     */
    public String placementId;

    @Override
    @Deprecated
    public boolean isReady() {
        // Always false; readiness is answered by canShow.
        return false;
    }

    @Override
    public boolean canShow(String placementId) {
        boolean isReady = false;
        // The argument is ignored and the placement from the last load is checked against the SDK,
        // so this returns false before any load.
        if (!TextUtils.isEmpty(this.placementId)) {
            if (DLog.isDebug()) {
                DLog.d("VungleVideo isReady, placementId: " + this.placementId);
            }
            isReady = Vungle.canPlayAd(this.placementId);
        } else {
            if (DLog.isDebug()) {
                DLog.d("VungleVideo" + "isReady error, placementId is null");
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
        // Skipped loads send no callback; VungleInitListener re-requests them through
        // notifyCachedAds after a successful init.
        if (!VungleSdk.initialized) {
            if (DLog.isDebug()) {
                DLog.d("VungleVideo", "load ad", "vungle", "video", null, " vungle is initializing, ad loading return !");
            }
            loading = false;
            return;
        }
        placementId = VungleSdk.parsePlacementId(adData.adId);
        if (DLog.isDebug()) {
            DLog.d("VungleVideo loadAd(),placementId: " + placementId);
        }
        if (!TextUtils.isEmpty(placementId)) {
            loading = true;
            callback.onAdStartLoad(adData);
            Vungle.loadAd(placementId, loadCallback);
        } else {
            loading = false;
            callback.onAdError(adData, "VungleVideo_AdStartLoad error, instanceId is null", null);
        }
    }

    @Override
    public void show(String page) {
        if (adData != null) {
            // The page is stored on adData before playing, so the show, reward and close callbacks
            // that pass adData carry it.
            adData.page = page;
        }
        if (!TextUtils.isEmpty(this.placementId)) {
            try {
                // Exceptions from playAd are only logged, so no error callback reaches the
                // controller in that case.
                Vungle.playAd(this.placementId, new AdConfig(), playCallback);
            } catch (Exception e) {
                e.printStackTrace();
                DLog.e(e);
            }
        } else {
            callback.onAdError(adData, "VungleVideo_show error, placementId is null", null);
        }
    }

    @Override
    public String getNetworkName() {
        return "vungle";
    }

    public final LoadAdCallback loadCallback = new LoadAdCallback() {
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

    public final PlayAdCallback playCallback =new PlayAdCallback() {
        @Override
        public void onAdEnd(String id) {
            loading = false;
            loaded = false;

            // The close is reported from the single-argument onAdEnd; the three-argument overload
            // below does nothing.
            callback.onAdClosed(adData);
        }

        @Override
        public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
        }

        @Override
        public void onAdClick(String id) {
            // Called when the user clicks the ad.
            callback.onAdClicked(adData);
        }

        @Override
        public void onAdRewarded(String id) {
            // The reward is passed on whenever the SDK reports it, separately from the close
            // event.
            callback.onRewarded(adData);
        }

        @Override
        public void onAdStart(String id) {
            // Clearing loaded at start means a played video does not count as loaded again until
            // another load succeeds.
            loaded = false;

            callback.onAdShow(adData);
        }

        @Override
        public void onAdViewed(String id) {
            DLog.d("VungleVideoonAdViewed");
        }

        @Override
        public void onAdLeftApplication(String id) {
            DLog.d("VungleVideo_onAdLeftApplication ");
        }

        @Override
        public void onError(String id, VungleException exception) {
            loading = false;
            loaded = false;

            callback.onAdError(adData, exception.getLocalizedMessage(), null);
        }
    };
}
