/*
 * Forwards banner task events to the shared banner's callback and flags: start reports the ad
 * loaded, click reports a click, an error clears loaded and loading, and finish sets loaded, which
 * isReady also requires.
 */
package app.alranor;

import app.task.listener.TaskListener;

public class BannerAdListener2 extends TaskListener {
    public final SelfBannerAd banner;
    public BannerAdListener2(SelfBannerAd banner) {
        this.banner = banner;
    }

    @Override
    public void onStart() {
        banner.callback.onAdLoaded(banner.adData);
    }

    @Override
    public void onClick() {
        banner.callback.onAdClicked(banner.adData);
    }

    @Override
    public void onError(String err) {
        banner.loaded = false;
        banner.loading = false;
        banner.callback.onAdError(banner.adData, err, null);
    }

    @Override
    public void onFinish() {
        banner.loaded = true;
        banner.loading = false;
    }
}
