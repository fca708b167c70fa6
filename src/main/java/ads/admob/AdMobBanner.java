/*
 * Loads an AdMob banner whose width follows the screen and hands the view to the host through
 * getView. onLoadStarted builds a fresh AdView wired to BannerAdListener2, which sets the
 * inherited loaded and loading flags as SDK results arrive. The adaptive size is computed once and
 * reused for later loads. onPause and onResume forward to the current view.
 */
package ads.admob;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ads.base.BannerAdController;

public class AdMobBanner extends BannerAdController {
    public static AdMobBanner instance;
    public AdView adView;
    /**
     * Width in density-independent pixels. It stays 320 unless getAdaptiveSize finds a landscape
     * or portrait orientation.
     */
    public int adWidth = 320;
    public AdSize adSize = null;


    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void onLoadStarted() {
        try {

            if (!AdMobSdkInitializer.initialized) {
                AdMobSdkInitializer.initialize(BaseAgent.currentActivity);
            }

            // Each load replaces adView, so a view handed out earlier by getView is no longer the
            // one that gets paused or resumed.
            adView = new AdView(AppStart.mApp);
            adView.setAdListener(new BannerAdListener2(this));
            adView.setAdUnitId(adData.adId);

            // The size is computed on the first load only, so a later rotation keeps the size
            // taken at that time.
            if (adSize == null) adSize = getAdaptiveSize();
            if (DLog.isDebug()) DLog.d("AdMobBanner getAdBannerSize height: "+adSize.getHeight());
            adView.setAdSize(adSize);
            final AdRequest adRequest = AdRequestFactory.getRequest();

            adView.loadAd(adRequest);

            // Sent only after loadAd returns; if any earlier step throws, an error is sent
            // instead.
            callback.onAdStartLoad(adData);

        } catch (Exception e) {
            e.printStackTrace();
            DLog.e(e);
            DLog.e("loadAd is Exception ", e);
            loading = false;
            callback.onAdError(adData, "loadAd is Exception", e);
        }
    }

    @Override
    public void onPause() {
        if (adView != null) adView.pause();
    }

    @Override
    public void onResume() {
        if (adView != null) adView.resume();
    }

    @Override
    public View getView() {
        // Handing out the view clears loaded, so isReady reports false until the next load
        // succeeds.
        loaded = false;
        return adView;
    }

    public AdSize getAdaptiveSize() {
        Display display = BaseAgent.currentActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int orientation = BaseAgent.currentActivity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the width comes from the screen height, for example heightPixels 1080
            // at density 2.625 gives (int) 411.4 = 411.
            adWidth = (int) (outMetrics.heightPixels / outMetrics.density);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait, for example, widthPixels 1080 at density 3.0 gives 360.
            adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        }
        if (DLog.isDebug()) DLog.d("AdMobBanner getAdBannerSize Width: "+adWidth);
        // The SDK derives the anchored banner height from this width and the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(BaseAgent.currentActivity,adWidth);
    }

    @Override
    public String getNetworkName() {
        return "admob";
    }
}
