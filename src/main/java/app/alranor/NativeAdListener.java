/*
 * Forwards native task events to the shared native ad's callback and flags. Start and click only
 * reach the callback, while error, finish and cancel set both flags. Loaded becomes true only on
 * finish, and that is all SelfNativeAd.isReady returns. Cancel clears both flags without any
 * callback.
 */
package app.alranor;

import app.task.listener.TaskListener;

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
    public void onClick() {
        selfNativeAd.callback.onAdClicked(selfNativeAd.adData);
    }

    @Override
    public void onError(String msg) {
        selfNativeAd.loaded = false;
        selfNativeAd.loading = false;
        selfNativeAd.callback.onAdError(selfNativeAd.adData, msg, null);
    }

    @Override
    public void onFinish() {
        selfNativeAd.loaded = true;
        selfNativeAd.loading = false;
    }

    @Override
    public void onCancel() {
        selfNativeAd.loaded = false;
        selfNativeAd.loading = false;
    }

}
