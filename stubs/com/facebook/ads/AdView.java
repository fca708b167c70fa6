// Stand-in for Facebook Audience Network's banner view (a RelativeLayout): once loaded it holds the
// plain solid face with "Facebook Ad"; a tap reports a click.
package com.facebook.ads;

import android.content.Context;

public final class AdView extends android.widget.RelativeLayout implements Ad {

    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        AdStandIn.watch(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    public void loadAd(AdViewLoadConfig config) {
        AdListener listener = config.listener;
        AdStandIn.load(placementId, () -> {
            removeAllViews();
            int height = (int) (adSize.height * getResources().getDisplayMetrics().density);
            addView(AdStandIn.face(getContext(), () -> listener.onAdClicked(this)), new LayoutParams(LayoutParams.MATCH_PARENT, height));
            listener.onAdLoaded(this);
        }, error -> listener.onError(this, error));
    }

    /** Releases the view: its face goes. */
    public void destroy() {
        removeAllViews();
    }

    /** The load configuration, built in place. */
    public static final class AdViewLoadConfig {
        private AdListener listener;

        public AdViewLoadConfig withAdListener(AdListener adListener) {
            listener = adListener;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }
}
