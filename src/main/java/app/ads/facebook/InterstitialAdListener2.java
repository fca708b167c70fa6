/*
 * Turns Facebook interstitial events into the adapter's callback calls and flags. Load and error
 * events update loaded and loading. The impression counts as the show, and dismissal counts as the
 * close.
 */
package app.ads.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * FBAN Ad Listener.
 */
public class InterstitialAdListener2 implements InterstitialAdListener {

    public final InterstitialAdAdapter interstitial;

    public InterstitialAdListener2(InterstitialAdAdapter adapter) {
        this.interstitial = adapter;
    }

    @Override
    public void onAdClicked(Ad ad) {
        interstitial.callback.onAdClicked(interstitial.adData);
    }

    /**
     * Display is not reported here; onLoggingImpression sends onAdShow instead.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        interstitial.callback.onAdClosed(interstitial.adData);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        interstitial.loaded = false;

        interstitial.loading = false;
        interstitial.callback.onAdError(interstitial.adData, adError.getErrorCode() + " " + adError.getErrorMessage(),null);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        interstitial.loading = false;
        // A load event counts only if the adapter's current ad object reports itself loaded.
        if (interstitial.interstitialAd != null && interstitial.interstitialAd.isAdLoaded()) {
            interstitial.loaded = true;
            interstitial.callback.onAdLoaded(interstitial.adData);
        } else {
                // In this case no callback is sent; only the flags change.
                interstitial.loaded = false;
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        interstitial.callback.onAdShow(interstitial.adData);
    }
}
