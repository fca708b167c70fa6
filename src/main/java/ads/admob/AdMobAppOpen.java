/*
 * Loads an AdMob app-open ad and reports its progress through the shared controller flags and
 * callback. onLoadStarted makes sure the SDK has been started, reports the start, and requests an
 * ad for the current screen orientation. The result arrives on loadCallback, which keeps the ad,
 * sets the inherited loaded and loading flags and forwards the outcome to callback. isReady
 * reflects only loaded, so it turns true once loadCallback reports success.
 */
package ads.admob;

import android.content.res.Configuration;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.base.SimpleAdController;

public class AdMobAppOpen extends SimpleAdController {
    public AppOpenAd appOpenAd = null;

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void onLoadStarted() {
        // While an ad is held, the call returns at once, with no start event and no new request.
        if (appOpenAd != null) return;
        if (!AdMobSdkInitializer.initialized) {
            // SDK initialization completes asynchronously, so the request below can go out before
            // the SDK has reported completion.
            AdMobSdkInitializer.initialize(BaseAgent.currentActivity);
        }
        // The start event goes out before the request is built, so an exception afterward is
        // followed by onAdError for the same ad data.
        callback.onAdStartLoad(adData);
        try {
            AdRequest request = new AdRequest.Builder().build();
            // Orientation is read from the current activity, while the load itself uses the
            // application context.
            int orientation = BaseAgent.currentActivity.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                AppOpenAd.load(AppStart.mApp, adData.adId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE, loadCallback);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                AppOpenAd.load(AppStart.mApp, adData.adId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("AdMobSplash loadAd is Exception: "+e.getMessage());
            // An exception while building or sending the request clears loading and is forwarded
            // with the exception attached.
            loading = false;
            callback.onAdError(adData, "AdMobSplash loadAd is Exception", e);
        }
    }

    /**
     * This listener is created with the instance. A successful result stores the ad in appOpenAd,
     * which makes later onLoadStarted calls return early.
     */
    public AppOpenAd.AppOpenAdLoadCallback loadCallback =
            new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAppOpenAdLoaded(AppOpenAd ad) {
                    loaded = true;
                    loading = false;
                    appOpenAd = ad;
                    callback.onAdLoaded(adData);
                }

                @Override
                public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                    // On failure appOpenAd is left unchanged, and only the SDK message is
                    // forwarded, with no exception.
                    loaded = false;
                    loading = false;
                    callback.onAdError(adData, loadAdError.getMessage(), null);
                }

            };

    public AdMobAppOpen() {
        new FullScreenContentCallback(){

            //当广告启动时调用的。
            @Override
            public void onAdShowedFullScreenContent() {
                loaded = false;
                loading = false;
                callback.onAdShow(adData);
            }

            //只在广告不能启动时调用。
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                loaded = false;
                loading = false;
                callback.onAdError(adData, adError.getMessage(), null);
            }

            //回调广告关闭时调用。
            @Override
            public void onAdDismissedFullScreenContent() {
                callback.onAdClosed(adData);
                loaded = false;
                loading = false;
                appOpenAd = null;
            }
        };
    }

    @Override
    public String getNetworkName() {
        return "admob";
    }
}
