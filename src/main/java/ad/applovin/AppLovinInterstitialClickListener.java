/*
 * Forwards an interstitial click to the callback of the AppLovinInterstitialAd2 given at
 * construction, passing that adapter's adData.
 */
package ad.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

/**
 * Click listener attached in show().
 */
public class AppLovinInterstitialClickListener implements AppLovinAdClickListener {
    public final AppLovinInterstitialAd2 interstitial;

    public AppLovinInterstitialClickListener(AppLovinInterstitialAd2 interstitialAd) {
        interstitial = interstitialAd;
    }

    @Override
    public void adClicked(AppLovinAd ad) {
        interstitial.callback.onAdClicked(interstitial.adData);
    }
}
