// Stand-in for Google Mobile Ads' native media view (a FrameLayout): shows the ad's solid face.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdStandIn;

public final class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void show(UnifiedNativeAd ad) {
        removeAllViews();
        addView(AdStandIn.face(getContext(), ad::click), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
