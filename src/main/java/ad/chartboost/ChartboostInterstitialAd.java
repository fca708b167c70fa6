/*
 * Loads and shows a Chartboost interstitial for the location that follows the ad id's prefix.
 * onLoadStarted reports at once when the SDK already holds an interstitial for that location;
 * otherwise it requests caching and leaves ChartboostDelegateImpl to finish the load. show
 * consumes loaded and shows the ad only if the SDK still holds it. Display, click and dismiss
 * events come back through the delegate.
 */
package ad.chartboost;

import com.chartboost.sdk.Chartboost;
import com.fineboost.utils.DLog;

import ads.base.FullScreenAdController;

public class ChartboostInterstitialAd extends FullScreenAdController {

    public String location;

    // An instance is created once when the class is loaded
    static {
        new ChartboostInterstitialAd();
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void onLoadStarted() {
        location = ChartboostHelper.stripAdIdPrefix(adData.adId);
        // Start is reported before the cache check, so an already cached ad produces onAdStartLoad
        // and then onAdLoaded within the same call.
        callback.onAdStartLoad(adData);
        try {
            if (Chartboost.hasInterstitial(location)) {
                loaded = true;
                loading = false;
                callback.onAdLoaded(adData);
            } else {
                // Only caching is requested here; ChartboostDelegateImpl sets the flags and reports.
                Chartboost.cacheInterstitial(location);
            }
        } catch (Exception e) {
            DLog.e(e);
            loaded = false;
            loading = false;
            callback.onAdError(adData, "ChartBoostInterstitial start load error", e);
        }
    }

    @Override
    public void show(String page) {
        if(DLog.isDebug())DLog.d("ChartBoostInterstitial show , isReady:" + loaded);
        try {
            // When loaded is false, show does nothing and reports nothing.
            if (this.loaded) {
                // The flags clear before the SDK check, so if the ad has gone, nothing is shown
                // yet the adapter is no longer ready.
                loaded = false;
                loading = false;
                adData.page = page;

                if (Chartboost.hasInterstitial(location)) {
                    Chartboost.showInterstitial(location);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            loaded = false;
            // Only a thrown exception reaches callback as an error; a missing ad at show time
            // reports nothing.
            callback.onAdError( adData,"ChartBoostInterstitial show error", e);
        }
    }

    @Override
    public String getNetworkName() {
        return "chartboost";
    }
}
