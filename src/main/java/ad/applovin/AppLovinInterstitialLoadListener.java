/*
 * Completes an interstitial load. A received ad is stored in currentAd before the flags change and
 * before onAdLoaded, so show can render it as soon as the host hears of the load. A failure clears
 * both flags and reports the SDK error code in the message, with a null exception.
 */
package ad.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

/**
 * Load listener for the interstitial zone request: keeps the received ad on the adapter for show.
 */
public class AppLovinInterstitialLoadListener implements AppLovinAdLoadListener {
    public final AppLovinInterstitialAd2 interstitial;

    public AppLovinInterstitialLoadListener(AppLovinInterstitialAd2 interstitialAd) {
        interstitial = interstitialAd;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        interstitial.currentAd = ad;
        interstitial.loading = false;
        interstitial.loaded = true;
        interstitial.callback.onAdLoaded(interstitial.adData);
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        interstitial.loading = false;
        interstitial.loaded = false;
        interstitial.callback.onAdError(interstitial.adData, "AppLovinInterstitial failedToReceiveAd error : " + errorCode, null);
    }
}
