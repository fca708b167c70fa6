// Stand-in for Google Mobile Ads' (legacy) interstitial: a loaded ad shows once, in the plain
// dialog (opened, clicked on a tap, closed).
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private final Context context;
    private AdListener listener = new AdListener() {
    };
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
        AdStandIn.watch(context);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void loadAd(AdRequest request) {
        AdStandIn.load(adUnitId, () -> {
            loaded = true;
            listener.onAdLoaded();
        }, error -> listener.onAdFailedToLoad(error));
    }

    /** Does nothing unless an ad is loaded and not yet shown, as the real one does. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        AdListener l = listener;
        AdStandIn.showDialog(context, adUnitId, l::onAdOpened, l::onAdClicked, l::onAdClosed);
    }
}
