// Stand-in for Google Mobile Ads' native ad view (a FrameLayout, inflated from the app's layouts):
// the views registered with it report the ad's click on a tap, and the media view shows the ad's
// solid face.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class UnifiedNativeAdView extends FrameLayout {

    private View headlineView;
    private View iconView;
    private View bodyView;
    private View callToActionView;
    private MediaView mediaView;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        for (View view : new View[]{headlineView, iconView, bodyView, callToActionView}) {
            if (view != null) view.setOnClickListener(v -> ad.click());
        }
        if (mediaView != null) mediaView.show(ad);
    }
}
