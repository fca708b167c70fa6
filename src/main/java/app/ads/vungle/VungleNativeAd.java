/*
 * Loads Vungle native placements and answers readiness; it has no playback callback of its own.
 * onLoadStarted parses placementId from adData.adId and starts Vungle.loadAd, and loadCallback
 * turns the result into a loaded or error callback. canShow asks the SDK about the stored
 * placement and, when it is playable, may swap adData for the configured entry registered under
 * that placement.
 */
package app.ads.vungle;

import android.text.TextUtils;

import com.fineboost.utils.DLog;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;
import com.yifants.ads.model.AdBase;

import ads.base.NativeAdController;
import ads.control.AdConfigService;

/**
 * Vungle native adapter: loads native ads and reports readiness.
 */
public class VungleNativeAd extends NativeAdController {

    public String placementId = "";

    @Override
    @Deprecated
    public boolean isReady() {
        // Always false; readiness is answered by canShow.
        return false;
    }

    @Override
    public boolean canShow(String placementId) {
        boolean isReady = false;
        try {
            if (!TextUtils.isEmpty(this.placementId)) {
                // The argument is ignored; the field from the last load is what gets checked.
                isReady = Vungle.canPlayAd(this.placementId);
                DLog.d("VungleNative_placementId" + this.placementId + "; isReady: " + isReady);
                if (isReady) {
                    // switch to the configured ad registered for this placement, if any
                    String id = this.placementId;
                    AdBase base;
                    if (!TextUtils.isEmpty(id)) {
                        // The key is the hash code of "vungle" + id + "native", so placement "P1"
                        // is looked up under "vungleP1native".hashCode(). When nothing is
                        // registered, adData is left unchanged.
                        base = AdConfigService.SingletonHolder.INSTANCE.adsByPlacementKey.get(("vungle" + id + "native").hashCode());
                    } else {
                        base = null;
                    }
                    if (base != null) {
                        this.adData = base;
                    }
                }
            } else {
            	if (DLog.isDebug()) {
            		DLog.d("VungleNative_error, placementId is null");
            	}
            }
        } catch (Exception e) {
            // The exception is only logged and the method returns whatever isReady already held,
            // so a failure after canPlayAd returned true still reports true.
            DLog.d("VungleNative_ready Exception!");
        }
        return isReady;
    }

    @Override
    public void onLoadStarted() {
        if (adData == null) {
            loading = false;
            return;
        }
        // No load and no callback happen until VungleSdk is flagged initialized; notifyCachedAds
        // requests the load again after init succeeds.
        if (!VungleSdk.initialized) {
            if (DLog.isDebug()) {
                DLog.d("VungleNative", "load ad", "vungle", "native", null, " vungle is initializing, ad loading return !");
            }
            loading = false;
            return;
        }
        placementId = VungleSdk.parsePlacementId(adData.adId);
        if (DLog.isDebug()) {
            DLog.d("VungleNative_loadAd_placementId: " + placementId);
        }
        if (!TextUtils.isEmpty(placementId)) {
            loading = true;
            callback.onAdStartLoad(adData);
            Vungle.loadAd(placementId, loadCallback);
        } else {
            loading = false;
            callback.onAdError(adData, "VungleNative_AdStartLoad error, placementId is null", null);
        }
    }

    @Override
    public String getNetworkName() {
        return "vungle";
    }

    public LoadAdCallback loadCallback =  new LoadAdCallback() {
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
}
