/*
 * Forwards the four interaction events of a shown full-screen video ad to the callback of the
 * TouTiaoFullScreenAd given at construction, each with that ad's adData. It touches neither the
 * ad's loading nor its loaded flag.
 */
package app.ads.toutiao;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Receives interaction events of a shown full-screen video ad and reports them for its adapter.
 */
public class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final TouTiaoFullScreenAd ad;

    public FullScreenInteractionListener(TouTiaoFullScreenAd touTiaoFullScreenAd) {
        ad = touTiaoFullScreenAd;
    }

    @Override
    public void onAdShow() {
        ad.callback.onAdShow(ad.adData);
    }

    @Override
    public void onAdVideoBarClick() {
        ad.callback.onAdClicked(ad.adData);
    }

    @Override
    public void onVideoComplete() {
        ad.callback.onAdViewEnd(ad.adData);
    }

    @Override
    public void onAdClose() {
        ad.callback.onAdClosed(ad.adData);
    }
}
