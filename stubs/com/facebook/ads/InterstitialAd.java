// Stand-in for Facebook Audience Network's interstitial: a loaded ad shows once in the plain dialog
// (displayed and impression, clicked on a tap, dismissed).
package com.facebook.ads;

import android.content.Context;

public final class InterstitialAd implements Ad {

    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        AdStandIn.watch(context);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Only destroy invalidates an ad in this stub; the real SDK also reports a loaded ad that has
     * expired.
     */
    public boolean isAdInvalidated() {
        return destroyed;
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    public InterstitialShowAdConfig buildShowAdConfig() {
        return new InterstitialShowAdConfig();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        InterstitialAdListener l = listener = config.listener;
        AdStandIn.load(placementId, () -> {
            if (destroyed) return;
            loaded = true;
            l.onAdLoaded(this);
        }, error -> l.onError(this, error));
    }

    public boolean show() {
        return show(buildShowAdConfig());
    }

    /** Shows a loaded ad once; false (and nothing shown) otherwise. */
    public boolean show(InterstitialShowAdConfig config) {
        if (!loaded || destroyed) return false;
        loaded = false;
        InterstitialAdListener l = listener;
        AdStandIn.showDialog(context, placementId, () -> {
            l.onInterstitialDisplayed(this);
            l.onLoggingImpression(this);
        }, () -> l.onAdClicked(this), () -> l.onInterstitialDismissed(this));
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    /** The load configuration, built in place; a bid payload is accepted as the real one takes it. */
    public static final class InterstitialLoadAdConfig {
        private InterstitialAdListener listener;
        private String bid;

        public InterstitialLoadAdConfig withAdListener(InterstitialAdListener adListener) {
            listener = adListener;
            return this;
        }

        /**
         * The flags are ignored in this stub.
         */
        public InterstitialLoadAdConfig withCacheFlags(CacheFlag flags) {
            return this;
        }

        /**
         * The payload is kept, but loading here ignores it, whereas the real SDK loads the ad that
         * the bid won.
         */
        public InterstitialLoadAdConfig withBid(String bidPayload) {
            bid = bidPayload;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return this;
        }
    }

    public static final class InterstitialShowAdConfig {
        public InterstitialShowAdConfig build() {
            return this;
        }
    }
}
