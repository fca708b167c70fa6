/*
 * Loads an AppLovin interstitial by zone and shows it once through an interstitial dialog.
 * onLoadStarted asks the SDK ad service for the next ad of the zone in adData.adId.
 * AppLovinInterstitialLoadListener stores the received ad in currentAd and sets the flags. show
 * builds a dialog whose display, click and video listeners report to callback, then renders
 * currentAd and drops it.
 */
package ad.applovin;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;

import ads.base.FullScreenAdController;

public class AppLovinInterstitialAd2 extends FullScreenAdController {
    /** The ad received by the last load, shown once by show(). */
    public AppLovinAd currentAd;

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void onLoadStarted() {
        try {
            if (!AppLovinSdkHelper.initialized) {
                AppLovinSdkHelper.initSdk();
            }
            // lastError holds the zone id, copied from adData.adId, that is handed to
            // loadNextAdForZoneId.
            lastError = adData.adId;
            AppLovinSdk.getInstance(AppStart.mApp.getApplicationContext()).getAdService().loadNextAdForZoneId( lastError, new AppLovinInterstitialLoadListener(this) );
            callback.onAdStartLoad(adData);
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("AppLovinInterstitial_loadAd error", e);
            loading = false;
            callback.onAdError(adData, "AppLovinInterstitial_loadAd error", e);
        }
    }
    @Override
    public void show(String page) {
        try {
            adData.page = page;
            // A dialog and three listeners are built on every call, even when currentAd is null
            // and nothing is shown.
            AppLovinInterstitialAdDialog appLovinAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(AppStart.mApp.getApplicationContext()), AppStart.mApp.getApplicationContext());
            appLovinAd.setAdDisplayListener(new AppLovinInterstitialDisplayListener(this));
            appLovinAd.setAdClickListener(new AppLovinInterstitialClickListener(this));
            appLovinAd.setAdVideoPlaybackListener(new AppLovinInterstitialVideoListener(this));
            // With no stored ad, show returns with loaded unchanged and makes no callback.
            if (currentAd == null) {
                DLog.d("applovin", "interstitial", page, "show error currentAd is null !!!");
                return;
            }
            // The received ad is shown once; a new load brings the next one.
            loaded = false;
            appLovinAd.showAndRender(currentAd);
            // Clearing currentAd makes a second show without a new load stop at the null check.
            currentAd = null;
        } catch (Exception e) {
            // A failure while showing is only logged, and callback hears nothing.
            DLog.e("AppLovinInterstitial_show error", e);
        }
    }

    @Override
    public String getNetworkName() {
        return "applovin";
    }
}
