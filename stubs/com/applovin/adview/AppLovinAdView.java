// Stand-in for AppLovin's banner view (a FrameLayout): loads the SDK's banner, shows the plain
// solid face with "AppLovin Ad", reports displayed/hidden while it is on screen and a click on a
// tap.
package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.sdk.AdStandIn;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

public final class AppLovinAdView extends FrameLayout {

    private final AppLovinAdSize adSize;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    /**
     * Stored but never called in this stub; the real AppLovin view reports fullscreen opening and
     * closing, leaving the app and display failures through this listener.
     */
    private AppLovinAdViewEventListener eventListener;
    private AppLovinAd ad;

    public AppLovinAdView(AppLovinAdSize adSize, Context context) {
        super(context);
        this.adSize = adSize;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void setAdViewEventListener(AppLovinAdViewEventListener listener) {
        eventListener = listener;
    }

    /** Loads the banner zone of the SDK (it has no zone id of its own, so it always fills). */
    public void loadNextAd() {
        AdStandIn.load("banner", new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd received) {
                ad = received;
                removeAllViews();
                int height = (int) (adSize.getHeight() * getResources().getDisplayMetrics().density);
                addView(AdStandIn.face(getContext(), () -> {
                    if (clickListener != null) clickListener.adClicked(received);
                }), new LayoutParams(LayoutParams.MATCH_PARENT, height));
                if (loadListener != null) loadListener.adReceived(received);
                if (isAttachedToWindow() && displayListener != null) displayListener.adDisplayed(received);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (loadListener != null) loadListener.failedToReceiveAd(errorCode);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad != null && displayListener != null) displayListener.adDisplayed(ad);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (ad != null && displayListener != null) displayListener.adHidden(ad);
    }
}
