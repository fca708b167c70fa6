package ad.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

/**
 * Video playback listener attached in show(); it ignores the percentage viewed and the
 * fully-watched flag.
 */
public class AppLovinInterstitialVideoListener implements AppLovinAdVideoPlaybackListener  {
    public AppLovinInterstitialVideoListener(AppLovinInterstitialAd2 AppLovinInterstitialAd) {
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd Ad) {
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd Ad, double percentViewed, boolean fullyWatched) {
    }
}
