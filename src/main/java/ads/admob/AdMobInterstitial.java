/*
 * Loads and shows an AdMob interstitial. onLoadStarted builds a new InterstitialAd with
 * InterstitialAdListener2, which sets loaded and loading as results arrive and forwards click,
 * open and close events. show records the page on adData before displaying the ad, then clears
 * loaded so isReady turns false.
 */
package ads.admob;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import ads.base.FullScreenAdController;

public class AdMobInterstitial extends FullScreenAdController {
    public InterstitialAd interstitial;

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
            // Each load creates a new ad object and drops the previous one.
            interstitial = new InterstitialAd(AppStart.mApp);
            interstitial.setAdListener(new InterstitialAdListener2(this));
            interstitial.setAdUnitId(adData.adId);
            final AdRequest adRequest = AdRequestFactory.getRequest();

            interstitial.loadAd(adRequest);

            callback.onAdStartLoad(adData);

        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("loadAd is Exception", e);
            loading = false;
            callback.onAdError(adData, "loadAd is Exception", e);
        }
    }

    @Override
    public void show(String page) {
        try {
            if (interstitial != null) {
                adData.page = page;
                interstitial.show();
                // This runs only when an ad object exists and show did not throw. A thrown
                // exception leaves loaded unchanged and is reported as an error.
                loaded = false;
            }
        } catch (Exception e) {
            callback.onAdError(adData, "admob show interstitial error!", e);
        }
    }

    @Override
    public String getNetworkName() {
        return "admob";
    }
}
