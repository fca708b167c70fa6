package ad.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

/**
 * Load listener for the rewarded preload; the preloaded ad stays in the SDK object, which tells
 * readiness.
 */
public class AppLovinVideoLoadListener implements AppLovinAdLoadListener {
    public final AppLovinVideoAd video;

    public AppLovinVideoLoadListener(AppLovinVideoAd videoAd) {
        video = videoAd;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        video.loading = false;
        video.loaded = true;
        video.callback.onAdLoaded(video.adData);
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        video.loading = false;
        video.loaded = false;
        video.callback.onAdError(video.adData, "AppLovinVideo failedToReceiveAd error : " + errorCode, null);
    }
}
