package ad.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

/**
 * Video playback listener attached in show(): the end of the video is reported, whatever the
 * percentage viewed and the fully-watched flag.
 */
public class AppLovinInterstitialVideoListener implements AppLovinAdVideoPlaybackListener  {
    public final AppLovinInterstitialAd2 interstitial;

    public AppLovinInterstitialVideoListener(AppLovinInterstitialAd2 interstitialAd) {
        interstitial = interstitialAd;
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd ad) {
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
        interstitial.callback.onAdViewEnd(interstitial.adData);
    }
}
