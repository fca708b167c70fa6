package ad.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

/**
 * Load listener for the rewarded preload; the constructor argument is not stored.
 */
public class AppLovinVideoLoadListener implements AppLovinAdLoadListener {
    public AppLovinVideoLoadListener(AppLovinVideoAd AppLovinVideoAd) {
    }

    @Override
    public void adReceived(AppLovinAd Ad) {
    }

    @Override
    public void failedToReceiveAd(int i) {
    }
}
