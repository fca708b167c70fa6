// Stand-in for Google Mobile Ads' unified native ad: the network's name as headline, the ad unit
// id as body, a solid icon and image-only media. A click on a registered view reports clicked and
// opened to the loader's listener until the ad is destroyed.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;

public final class UnifiedNativeAd extends NativeAd {

    private final String adUnitId;
    private final AdListener listener;
    private final MediaContent mediaContent = new MediaContent(new VideoController(false));
    private boolean destroyed;

    public UnifiedNativeAd(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public String getHeadline() {
        return AdStandIn.NETWORK + " Ad";
    }

    public String getBody() {
        return adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public NativeAd.Image getIcon() {
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(AdStandIn.COLOR);
            }

            @Override
            public Uri getUri() {
                return Uri.EMPTY;
            }
        };
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void destroy() {
        destroyed = true;
    }

    void click() {
        if (destroyed) return;
        listener.onAdClicked();
        listener.onAdOpened();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
