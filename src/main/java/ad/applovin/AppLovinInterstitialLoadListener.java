package ad.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

/**
 * Load listener for the interstitial zone request: keeps the received ad on the adapter for show.
 */
public class AppLovinInterstitialLoadListener implements AppLovinAdLoadListener {
    public final AppLovinInterstitialAd2 interstitial;

    public AppLovinInterstitialLoadListener(AppLovinInterstitialAd2 AppLovinInterstitialAd) {
        interstitial = AppLovinInterstitialAd;
    }

    @Override
    public void adReceived(AppLovinAd Ad) {
        interstitial.currentAd = Ad;
        interstitial.loading = false;
        interstitial.loaded = true;
        interstitial.callback.onAdLoaded(interstitial.adData);
    }

    @Override
    public void failedToReceiveAd(int i) {
        interstitial.loading = false;
        interstitial.loaded = false;
        interstitial.callback.onAdError(interstitial.adData, "AppLovinInterstitial failedToReceiveAd error : " + i, null);
    }
}
