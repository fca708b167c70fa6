// Stand-in for Google Mobile Ads' native ad loader: answers a unified native ad (or the listener's
// load failure) on the main looper.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Ignores the request: any non-empty ad unit id loads on the next main-looper turn, unlike the
     * real SDK, which asks its server and can get no fill.
     */
    public void loadAd(AdRequest request) {
        Builder b = builder;
        AdStandIn.load(b.adUnitId, () -> b.nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(b.adUnitId, b.adListener)),
                error -> b.adListener.onAdFailedToLoad(error));
    }

    public static final class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener = new AdListener() {
        };
        private NativeAdOptions options;

        public Builder(Context context, String adUnitId) {
            AdStandIn.watch(context);
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions nativeAdOptions) {
            options = nativeAdOptions;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
