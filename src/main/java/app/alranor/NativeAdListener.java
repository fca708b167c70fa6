package app.alranor;

import app.task.listener.TaskListener;

/**
 * Finish and cancel only update the flags. Unlike the interstitial listener, neither one notifies
 * the callback.
 */
public class NativeAdListener extends TaskListener {
    public final SelfNativeAd selfNativeAd;

    public NativeAdListener(SelfNativeAd selfNativeAd) {
        this.selfNativeAd = selfNativeAd;
    }

    @Override
    public void onStart() {
        selfNativeAd.callback.onAdLoaded(selfNativeAd.adData);
    }

    @Override
    public void onError(String msg) {
        selfNativeAd.isLoaded = false;
        selfNativeAd.isLoading = false;
        selfNativeAd.callback.onAdFailed(selfNativeAd.adData, msg, null);
    }

    @Override
    public void onFinish() {
        selfNativeAd.isLoaded = true;
        selfNativeAd.isLoading = false;
    }

    @Override
    public void onCancel() {
        selfNativeAd.isLoaded = false;
        selfNativeAd.isLoading = false;
    }

}
