package ad.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

/**
 * Load listener for the rewarded preload; the preloaded ad stays in the SDK object, which tells
 * readiness.
 */
public class AppLovinVideoLoadListener implements AppLovinAdLoadListener {
    public final AppLovinVideoAd video;

    public AppLovinVideoLoadListener(AppLovinVideoAd AppLovinVideoAd) {
        video = AppLovinVideoAd;
    }

    @Override
    public void adReceived(AppLovinAd Ad) {
        video.loading = false;
        video.loaded = true;
        video.callback.onAdLoaded(video.adData);
    }

    @Override
    public void failedToReceiveAd(int i) {
        video.loading = false;
        video.loaded = false;
        video.callback.onAdError(video.adData, "AppLovinVideo failedToReceiveAd error : " + i, null);
    }
}
