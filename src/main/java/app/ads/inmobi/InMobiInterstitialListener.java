/*
 * Bridges InMobi interstitial events to an InMobiInterstitialAd by writing its loading and loaded
 * flags and calling its callback with its adData. Load outcomes end loading; display and display
 * failure both clear loaded, so isReady turns false once the ad has been used or has failed to
 * show.
 */
package app.ads.inmobi;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

/**
 * Reports the interstitial's events to its adapter's callback. The SDK also unlocks a reward on
 * close; an interstitial grants none.
 */
public class InMobiInterstitialListener extends InterstitialAdEventListener {

    /**
     * The adapter whose public flags this listener writes directly; fixed at construction.
     */
    public final InMobiInterstitialAd ad;

    public InMobiInterstitialListener(InMobiInterstitialAd adapter) {
        ad = adapter;
    }

    @Override
    public void onAdLoadSucceeded(InMobiInterstitial interstitial) {
        ad.loading = false;
        ad.loaded = true;
        ad.callback.onAdLoaded(ad.adData);
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial interstitial, InMobiAdRequestStatus status) {
        ad.loading = false;
        ad.loaded = false;
        ad.callback.onAdError(ad.adData, status.getMessage(), null);
    }

    @Override
    public void onAdDisplayed(InMobiInterstitial interstitial) {
        ad.loaded = false;
        ad.callback.onAdShow(ad.adData);
    }

    @Override
    public void onAdDisplayFailed(InMobiInterstitial interstitial) {
        ad.loaded = false;
        ad.callback.onAdError(ad.adData, "InMoBiAdInterstitial display failed", null);
    }

    @Override
    public void onAdClicked(InMobiInterstitial interstitial, Map<Object, Object> params) {
        ad.callback.onAdClicked(ad.adData);
    }

    /**
     * Dismissal only reports the close; loaded was already cleared on display.
     */
    @Override
    public void onAdDismissed(InMobiInterstitial interstitial) {
        ad.callback.onAdClosed(ad.adData);
    }
}
