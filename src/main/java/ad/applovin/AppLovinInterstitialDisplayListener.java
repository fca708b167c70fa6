/*
 * Reports the display and hiding of an AppLovin interstitial to the owning
 * AppLovinInterstitialAd2's callback. adData is read when the event fires, so it carries the page
 * that show set.
 */
package ad.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

/**
 * Display listener attached in show(): displayed is the show, hidden the close.
 */
public class AppLovinInterstitialDisplayListener implements AppLovinAdDisplayListener {
    public final AppLovinInterstitialAd2 interstitial;

    public AppLovinInterstitialDisplayListener(AppLovinInterstitialAd2 interstitialAd) {
        interstitial = interstitialAd;
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        interstitial.callback.onAdShow(interstitial.adData);
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        interstitial.callback.onAdClosed(interstitial.adData);
    }
}
