/*
 * Adapts the FineSdk singleton's rewarded video to the PageAdController lifecycle, in the same
 * shape as the interstitial adapter. onLoadStarted initializes the SDK, reports the start,
 * requests an ad through adListener and registers a FineRewardListener for playback events.
 * isReady defers to the SDK's hasAd, and show stores the page name in adData before playing the
 * video.
 */
package app.ads.fineboost;

import ads.base.PageAdController;

import com.fineboost.ads.AdLoadListener;
import com.fineboost.ads.FineSdk;

public class FineRewardedAd extends PageAdController {


    public AdLoadListener adListener = new AdLoadListener() {
        @Override
        public void onAdLoadSuccess() {
            loading = false;
            loaded = true;
            callback.onAdLoaded(adData);
        }

        @Override
        public void onAdLoadError(String code) {
            loading = false;
            loaded = false;
            callback.onAdError(adData, code, null);
        }

        @Override
        public void onCacheAdAvailable() {
        }
    };

    @Override
    public String getNetworkName() {
        return "fineboost";
    }

    @Override
    public boolean isReady() {
        return FineSdk.getInstance().hasAd();
    }

    @Override
    public void onLoadStarted() {
        FineSdkInitializer.initSdk();
        callback.onAdStartLoad(adData);
        FineSdk.getInstance().loadAd(adListener);
        FineSdk.getInstance().setRewardVideoAdListener(new FineRewardListener(this));
    }

    @Override
    public void show(String pageName) {
        adData.page = pageName;
        FineSdk.getInstance().showVideo();
    }

}
