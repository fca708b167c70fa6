/*
 * Ends a full-screen video load for the given TouTiaoFullScreenAd. Both outcomes clear loading.
 * Success stores the ad in fullScreenAd and sets loaded, and failure clears loaded.
 */
package app.ads.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Load listener for full-screen video: keeps the loaded ad on its adapter and reports the result.
 */
public class FullScreenVideoListener implements TTAdNative.FullScreenVideoAdListener {
    public final TouTiaoFullScreenAd ad;

    public FullScreenVideoListener(TouTiaoFullScreenAd touTiaoFullScreenAd) {
        ad = touTiaoFullScreenAd;
    }

    @Override
    public void onError(int code, String message) {
        ad.loading = false;
        ad.loaded = false;
        // The error text joins code and message, e.g. code 40 with message "timeout" gives
        // "40_timeout".
        ad.callback.onAdError(ad.adData, code + "_" + message, null);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenAd) {
        ad.fullScreenAd = fullScreenAd;
        ad.loading = false;
        ad.loaded = true;
        ad.callback.onAdLoaded(ad.adData);
    }
}
