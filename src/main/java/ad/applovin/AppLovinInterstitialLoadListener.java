package ad.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

/**
 * Load listener for the interstitial zone request; the constructor argument is not stored.
 */
public class AppLovinInterstitialLoadListener implements AppLovinAdLoadListener {
    public AppLovinInterstitialLoadListener(AppLovinInterstitialAd2 AppLovinInterstitialAd) {
    }

    @Override
    public void adReceived(AppLovinAd Ad) {
    }

    @Override
    public void failedToReceiveAd(int i) {
    }
}
