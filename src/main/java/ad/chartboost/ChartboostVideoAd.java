/*
 * Loads and shows a Chartboost rewarded video for the location in videoId, taken from the part of
 * the ad id after its prefix. onLoadStarted reports at once when the SDK already holds a video for
 * that location; otherwise it requests caching and leaves ChartboostDelegateImpl to finish the
 * load. show consumes loaded before asking the SDK. Completion, reward and close events arrive
 * through the delegate.
 */
package ad.chartboost;

import com.chartboost.sdk.Chartboost;
import com.fineboost.utils.DLog;

import ads.base.PageAdController;

public class ChartboostVideoAd extends PageAdController {
    public String videoId;

    // An instance is created once when the class is loaded
    static {
        new ChartboostVideoAd();
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void onLoadStarted() {
        videoId = ChartboostHelper.stripAdIdPrefix(adData.adId);
        // Start is reported before the cache check, so a cached video produces onAdStartLoad and
        // then onAdLoaded within the same call.
        callback.onAdStartLoad(adData);
        try {
            if (Chartboost.hasRewardedVideo(videoId)) {
                // hasRewardedVideo is called a second time here only to build the debug log line.
                if(DLog.isDebug()) DLog.d("ChartBoostVideo loadAd-> hasRewardedVideo:" + Chartboost.hasRewardedVideo(videoId));
                loaded = true;
                loading = false;
                callback.onAdLoaded(adData);
            } else {
                // Only caching is requested here; ChartboostDelegateImpl sets the flags and reports.
                Chartboost.cacheRewardedVideo(videoId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            loaded = false;
            loading = false;
            callback.onAdError(adData, "ChartBoostVideo start load error", e);
        }
    }

   @Override
    public void show(String page){
        if(DLog.isDebug())DLog.d("ChartBoostVideo showVideo:" + loaded);
        try {
            if (this.loaded) {
                // The flags clear before hasRewardedVideo is checked, so a video that has gone
                // leaves the adapter not ready and nothing shown, with no callback.
                loaded = false;
                loading = false;
                adData.page = page;
                if (Chartboost.hasRewardedVideo(videoId)) {
                    Chartboost.showRewardedVideo(videoId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            loaded = false;
            // Only a thrown exception is reported to callback, with loaded cleared.
            callback.onAdError(adData,"ChartBoostVideo show error", e);
        }
    }

    @Override
    public String getNetworkName() {
        return "chartboost";
    }
}
