/*
 * Adapts the FineSdk singleton's interstitial to the FullScreenAdController lifecycle.
 * onLoadStarted initializes the SDK, reports the start, requests an ad through adListener and
 * registers a FineInterstitialListener for display events. isReady asks the SDK whether it holds
 * an ad, and show records the page name in adData before showing.
 */
package app.ads.fineboost;

import ads.base.FullScreenAdController;

import com.fineboost.ads.AdLoadListener;
import com.fineboost.ads.FineSdk;

public class FineInterstitialAd extends FullScreenAdController {

    /**
     * Load results update the inherited loading and loaded flags before the callback hears of
     * them; the cache-available event is ignored.
     */
    public AdLoadListener adListener = new AdLoadListener() {
        @Override
        public void onAdLoadSuccess() {
            loading = false;
            loaded = true;
            callback.onAdLoaded(adData);
        }

        @Override
        public void onAdLoadError(String msg) {
            loading = false;
            loaded = false;
            callback.onAdError(adData, msg, null);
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
        FineSdk.getInstance().setInterstitialAdListener(new FineInterstitialListener(this));
    }

    @Override
    public void show(String pageName) {
        adData.page = pageName;
        FineSdk.getInstance().showInterstitial();
    }
}
