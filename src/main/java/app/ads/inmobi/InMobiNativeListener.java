package app.ads.inmobi;

import com.inmobi.ads.listeners.NativeAdEventListener;

/**
 * The constructor ignores its argument and keeps no reference to the ad.
 */
public class InMobiNativeListener extends NativeAdEventListener {

    public InMobiNativeListener(InMobiNativeAd callback) {

    }
}
