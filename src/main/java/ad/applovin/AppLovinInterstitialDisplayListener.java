package ad.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

/**
 * Display listener attached in show(); adDisplayed and adHidden do nothing here.
 */
public class AppLovinInterstitialDisplayListener implements AppLovinAdDisplayListener {
    public AppLovinInterstitialDisplayListener(AppLovinInterstitialAd2 AppLovinInterstitialAd) {
    }

    @Override
    public void adDisplayed(AppLovinAd Ad) {
    }

    @Override
    public void adHidden(AppLovinAd Ad) {
    }
}
