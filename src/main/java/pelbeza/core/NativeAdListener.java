package pelbeza.core;

import android.view.View;

import com.yifants.pelbeza.NativeAdView;

import pelbeza.ads.AdEventListener;
import pelbeza.ads.AdItem;
import app.task.listener.TaskListener;

/**
 * Native广告监听
 */
public class NativeAdListener extends AdEventListener {
	public final NativeAdView adView;

	/**
	 * Forwards ad events to the TaskListener currently set on the given view; nothing is sent
	 * while that listener is null.
	 */
	public NativeAdListener(NativeAdView adView) {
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
	public void onAdShown(AdItem adItem, View adView) {
        // The shown view is attached to the NativeAdView before the task listener is told it
        // finished and loaded.
        this.adView.addView(adView);
        TaskListener l = this.adView.listener;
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
