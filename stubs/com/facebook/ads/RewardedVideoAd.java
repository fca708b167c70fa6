// Stand-in for Facebook Audience Network's rewarded video: a loaded ad shows once in the plain
// dialog (impression, clicked on a tap, and on close the completion (reward) and closed).
package com.facebook.ads;

import android.content.Context;

public final class RewardedVideoAd implements Ad {

    private final Context context;
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public RewardedVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        AdStandIn.watch(context);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public RewardedVideoLoadAdConfig buildLoadAdConfig() {
        return new RewardedVideoLoadAdConfig();
    }

    public RewardedVideoShowAdConfig buildShowAdConfig() {
        return new RewardedVideoShowAdConfig();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        RewardedVideoAdListener l = listener = config.listener;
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
    public boolean show(RewardedVideoShowAdConfig config) {
        if (!loaded || destroyed) return false;
        loaded = false;
        RewardedVideoAdListener l = listener;
        AdStandIn.showDialog(context, placementId, () -> l.onLoggingImpression(this), () -> l.onAdClicked(this), () -> {
            l.onRewardedVideoCompleted();
            l.onRewardedVideoClosed();
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    /** The load configuration, built in place; a bid payload is accepted as the real one takes it. */
    public static final class RewardedVideoLoadAdConfig {
        private RewardedVideoAdListener listener;
        private String bid;

        public RewardedVideoLoadAdConfig withAdListener(RewardedVideoAdListener adListener) {
            listener = adListener;
            return this;
        }

        public RewardedVideoLoadAdConfig withBid(String bidPayload) {
            bid = bidPayload;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return this;
        }
    }

    public static final class RewardedVideoShowAdConfig {
        public RewardedVideoShowAdConfig build() {
            return this;
        }
    }
}
