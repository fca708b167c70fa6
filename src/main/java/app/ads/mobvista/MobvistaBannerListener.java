package app.ads.mobvista;

import com.mintegral.msdk.out.BannerAdListener;

/**
 * Reports the banner's events to its controller's callback. The show itself is reported by the
 * banner host, so the impression only logs.
 */
public class MobvistaBannerListener implements BannerAdListener {

    public final MobvistaBanner banner;

    public MobvistaBannerListener(MobvistaBanner banner) {
        this.banner = banner;
    }
    @Override
    public void onLoadFailed(String reason) {
        banner.loading = false;
        banner.loaded = false;
        banner.callback.onAdError(banner.adData, "MobvistaBanner load failed: " + reason, null);
    }

    @Override
    public void onLogImpression() {

    }

    @Override
    public void onClick() {
        banner.callback.onAdClicked(banner.adData);
    }

    @Override
    public void onCloseBanner() {
        banner.callback.onAdClosed(banner.adData);
    }

    @Override
    public void onLoadSuccessed() {
        banner.loading = false;
        banner.loaded = true;
        banner.callback.onAdLoaded(banner.adData);
    }
}
