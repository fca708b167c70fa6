/*
 * Loads and shows an AdMob interstitial. onLoadStarted builds an InterstitialAd for the current
 * activity and requests it. InterstitialListener sets loaded and loading from the SDK's load
 * results and reports show, click and close. show records the placement, displays the ad and
 * clears loaded, so a shown ad is not offered again.
 */
package ads.network;

import ads.base.FullScreenAdController;
import ads.admob.AdMobSdkInitializer;
import ads.admob.AdRequestFactory;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class A4gInterstitialAd extends FullScreenAdController {
    
    public InterstitialAd interstitialAd;
    
    @Override
    public boolean isReady() {
        return loaded;
    }
    
    /**
     * A fresh InterstitialAd is built for every load. When the SDK is not initialized, loading is
     * cleared and nothing is requested. An exception clears loading and is reported as an error.
     */
    @Override
    public void onLoadStarted() {
        try {
            if (!AdMobSdkInitializer.initialized) {
                if (DLog.isDebug()) {
                    DLog.d("A4GInterstitial", "load ad", "a4g", "interstitial", null," is initializing, ad loading return !");
                }
                loading = false;
                return;
            }
            interstitialAd = new InterstitialAd(BaseAgent.currentActivity);
            interstitialAd.setAdUnitId(adData.adId);
            interstitialAd.setAdListener(new InterstitialListener(this));
            AdRequest adRequest = AdRequestFactory.getRequest();
            interstitialAd.loadAd(adRequest);
            // If building or loading throws, no start event is sent; the catch reports onAdError
            // instead.
            callback.onAdStartLoad(adData);
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("A4GInterstitial loadAd is Exception", e);
            loading = false;
            callback.onAdError(adData, "A4GInterstitial loadAd is Exception", e);
        }
        
    }

    @Override
    public void show(String placement) {

        try {
            // Before any load has built the ad, show does nothing and the page is not recorded.
            if (interstitialAd != null) {
                adData.page = placement;
                interstitialAd.show();
                // Cleared only when show returns without throwing; on an exception loaded keeps
                // its value.
                loaded = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("A4GInterstitial show is Exception", e);
        }
    }

    @Override
    public String getNetworkName() {
        return "a4g";
    }

}
