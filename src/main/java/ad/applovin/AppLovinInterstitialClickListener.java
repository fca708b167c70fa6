package ad.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

/**
 * Click listener attached in show(); the constructor argument is not stored.
 */
public class AppLovinInterstitialClickListener implements AppLovinAdClickListener {
    public AppLovinInterstitialClickListener(AppLovinInterstitialAd2 AppLovinInterstitialAd) {
    }

    @Override
    public void adClicked(AppLovinAd Ad) {
    }
}
