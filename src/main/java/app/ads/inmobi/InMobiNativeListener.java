/*
 * Bridges InMobi native events to an InMobiNativeAd: load success and failure both end loading and
 * set loaded to match before reaching the callback, and clicks are forwarded with the adapter's
 * adData and no state change.
 */
package app.ads.inmobi;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;

import java.util.Map;

/**
 * Reports the native ad's load and click to its adapter's callback.
 */
public class InMobiNativeListener extends NativeAdEventListener {

    /**
     * Fixed at construction; its public flags are written directly.
     */
    public final InMobiNativeAd ad;

    public InMobiNativeListener(InMobiNativeAd adapter) {
        ad = adapter;
    }

    @Override
    public void onAdLoadSucceeded(InMobiNative nativeAd) {
        ad.loading = false;
        ad.loaded = true;
        ad.callback.onAdLoaded(ad.adData);
    }

    @Override
    public void onAdLoadFailed(InMobiNative nativeAd, InMobiAdRequestStatus status) {
        ad.loading = false;
        ad.loaded = false;
        ad.callback.onAdError(ad.adData, status.getMessage(), null);
    }

    @Override
    public void onAdClicked(InMobiNative nativeAd, Map<Object, Object> params) {
        ad.callback.onAdClicked(ad.adData);
    }
}
