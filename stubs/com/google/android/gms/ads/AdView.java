// Stand-in for Google Mobile Ads' banner view: once loaded it holds the plain solid face with
// "AdMob Ad"; a tap reports a click (then opened, as the real SDK does when it opens the ad).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    private AdListener listener = new AdListener() {
    };
    private String adUnitId;
    private AdSize adSize = new AdSize(320, 50);
    private boolean paused;

    public AdView(Context context) {
        super(context);
        AdStandIn.watch(context);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public void loadAd(AdRequest request) {
        AdStandIn.load(adUnitId, () -> {
            removeAllViews();
            addView(AdStandIn.face(getContext(), this::click),
                    new LayoutParams(adSize.toPixels(getContext(), false), adSize.toPixels(getContext(), true)));
            listener.onAdLoaded();
        }, error -> listener.onAdFailedToLoad(error));
    }

    /** A paused banner (its activity is paused) takes no taps. */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Releases the banner: its face goes. */
    public void destroy() {
        removeAllViews();
    }

    private void click() {
        if (paused) return;
        listener.onAdClicked();
        listener.onAdOpened();
    }
}
