/*
 * Loads an AdMob banner. onLoadStarted, reached through the base load, builds an AdView for the
 * current activity at an anchored adaptive size, attaches a BannerListener that sets loaded and
 * loading from the SDK's results, and requests an ad. isReady follows loaded. getView hands the
 * view out and clears loaded, so one load is not reported ready twice. onPause and onResume
 * forward to the view.
 */
package ads.network;

import ads.base.BannerAdController;
import ads.admob.AdMobSdkInitializer;
import ads.admob.AdRequestFactory;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class A4gBannerAd extends BannerAdController {

    public AdView adView;
    /**
     * Width in dp, kept at 320 when the orientation is neither landscape nor portrait.
     */
    public int adWidth = 320;
    /**
     * Computed on the first load and reused afterwards, so a later rotation does not change the
     * banner size.
     */
    public AdSize adSize = null;

    @Override
    public boolean isReady() {
        return loaded;
    }

    /**
     * If the SDK is not initialized, loading is cleared so a later load can retry, and no start
     * event is sent. An exception clears loading and is reported as an error.
     */
    @Override
    public void onLoadStarted() {
        try {
            // When the SDK is not initialized, loading is cleared so a later load can retry.
            if (!AdMobSdkInitializer.initialized) {
                if (DLog.isDebug()) {
                    DLog.d("A4GBanner", "load ad", "a4g", "banner", null," is initializing, ad loading return !");
                }
                loading = false;
                return;
            }

            // A new AdView is made on every load, replacing the one held before.
            adView = new AdView(BaseAgent.currentActivity);
            adView.setAdUnitId(adData.adId);
            adView.setAdListener(new BannerListener(this));

            if (adSize == null) {
                adSize = computeAdSize();
            }

            if (DLog.isDebug()) {
                DLog.d("A4GBanner getAdBannerSize height: " + adSize.getHeight());
            }

            adView.setAdSize(adSize);

            AdRequest adRequest = AdRequestFactory.getRequest();
            adView.loadAd(adRequest);
            // The start event is sent only after loadAd returns without throwing.
            callback.onAdStartLoad(adData);
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("A4GBanner loadAd is Exception", e);
            loading = false;
            callback.onAdError(adData, "A4GBanner loadAd is Exception", e);
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public View getView() {
        loaded = false;
        return adView;
    }

    public AdSize computeAdSize() {
        Display display = BaseAgent.currentActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int currentOrientation = BaseAgent.currentActivity.getResources().getConfiguration().orientation;

        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape heightPixels is used. For example, 1080 px at density 2.625 gives 411
            // dp.
            adWidth = (int) (outMetrics.heightPixels / outMetrics.density);
        } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        }

        if (DLog.isDebug()) {
            DLog.d("A4GBanner getAdBannerSize Width: " + adWidth);
        }

        // The returned size keeps this width and takes its height from the SDK for the current
        // orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(BaseAgent.currentActivity, adWidth);
    }

    @Override
    public String getNetworkName() {
        return "a4g";
    }

}
