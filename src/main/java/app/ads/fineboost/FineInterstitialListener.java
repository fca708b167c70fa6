/*
 * Forwards each FineSdk interstitial display event to the owning adapter's callback with its
 * adData, without touching the adapter's loading or loaded flags.
 */
package app.ads.fineboost;

import com.fineboost.ads.InterstitialAdListener;

/**
 * Reports FineSdk's interstitial events for its adapter.
 */
public class FineInterstitialListener implements InterstitialAdListener {

    /**
     * Fixed at construction; every event reports against this adapter's callback and adData, read
     * when the event arrives.
     */
    public final FineInterstitialAd ad;

    public FineInterstitialListener(FineInterstitialAd adapter) {
        ad = adapter;
    }

    @Override
    public void onAdShow() {
        ad.callback.onAdShow(ad.adData);
    }

    @Override
    public void onAdClick() {
        ad.callback.onAdClicked(ad.adData);
    }

    @Override
    public void onAdClose() {
        ad.callback.onAdClosed(ad.adData);
    }

    @Override
    public void onAdShowFailed(String message) {
        ad.callback.onAdError(ad.adData, message, null);
    }
}
