package app.ads.sdk;

import android.view.View;

import com.yifants.pelbeza.BannerAdView;

import app.task.listener.TaskListener;
import pelbeza.ads.AdEventListener;
import pelbeza.ads.AdItem;
import pelbeza.core.AdErrorCode;

/**
 * The self banner's ad listener, the banner twin of pelbeza.core.NativeAdListener: the shown ad
 * view replaces the BannerAdView's content and marks the view ready (c) before the view's task
 * listener hears that the load finished; errors and clicks go to that listener too.
 */
public class BannerAdViewListener extends AdEventListener {
    public final BannerAdView adView;

    public BannerAdViewListener(BannerAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdReady(AdItem adItem, AdErrorCode error) {
        TaskListener l = adView.listener;
        if (null != l) {
            l.onError(error.message);
        }
    }

    @Override
    public void onAdShown(AdItem adItem, View view) {
        adView.removeAllViews();
        adView.addView(view);
        adView.c = true;
        TaskListener l = adView.listener;
        if (null != l) {
            l.onFinish();
            l.onStart();
        }
    }

    @Override
    public void onAdClick(AdItem adItem) {
        TaskListener l = adView.listener;
        if (null != l) {
            l.onClick();
        }
    }
}
