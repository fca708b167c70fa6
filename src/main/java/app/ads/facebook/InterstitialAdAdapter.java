/*
 * Loads and shows a Facebook interstitial for the shared ad controller. onLoadStarted creates a
 * new InterstitialAd on every call and loads it with one reused InterstitialAdListener2, which
 * sets loaded and loading here. show clears loaded and displays the ad, and onDestroy releases it.
 */
package app.ads.facebook;

import android.text.TextUtils;

import app.ui.res.Flags;
import ads.base.FullScreenAdController;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;

/**
 * Facebook Interstitial.
 */
public class InterstitialAdAdapter extends FullScreenAdController {

    public InterstitialAd interstitialAd;
    /**
     * Created on the first load and reused for later ones.
     */
    public InterstitialAdListener listener;

    @Override
    public String getNetworkName() {
        return "facebook";
    }

    @Override
    public boolean isReady() {
        // Ready needs the SDK object to exist, be loaded and not be invalidated. It also needs
        // this adapter's own loaded flag, which show clears.
        if (interstitialAd == null) {
            DLog.d("facebook interstitial is null！ ready-> false!");
            return false;
        }

        if (!interstitialAd.isAdLoaded()) {
            DLog.d("facebook interstitial isAdLoaded is false ready-> false!!");
            return false;
        }

        if (interstitialAd.isAdInvalidated()) {
            DLog.d("facebook interstitial isAdInvalidated() is false ready-> false!!!");
            return false;
        }

        return loaded;
    }

    @Override
    public void onLoadStarted() {
        //Please add the Facebook ID of your testing device here
        try {
            if (!TextUtils.isEmpty(null)) {
                AdSettings.addTestDevice(null);
            }

            if (Flags.childDirected) {
                AdSettings.setMixedAudience(true);
            }

            //facebook init
            if (!AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                AudienceNetworkAds.initialize(AppStart.mApp);
            }

            if (listener == null) {
                listener = new InterstitialAdListener2(this);
            }

            // Both init and start-load are reported on every load, not only the first.
            callback.onAdInit(adData);
            callback.onAdStartLoad(adData);
            interstitialAd = new InterstitialAd(AppStart.mApp, adData.adId);

            // CacheFlag.ALL asks the SDK to prefetch all creative assets before it reports the
            // load.
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                    .withAdListener(listener)
                    .withCacheFlags(CacheFlag.ALL)
                    .build());
        } catch (Exception ex) {
            DLog.e("loadAd error", ex);
            loading = false;
            callback.onAdError(adData, "loadAd error", ex);
        }
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            // Nulling the field makes isReady return false and makes show skip the ad until the
            // next load.
            interstitialAd = null;
        }
    }

    @Override
    public void show(String page) {
        try {
            // Cleared before showing, so even a failed show leaves the ad not ready.
            this.loaded=false;
            if (interstitialAd != null) {
                adData.page = page;
                interstitialAd.show(
                        interstitialAd.buildShowAdConfig()
                        .build());
            }
        } catch (Exception ex) {
            // Show failures are only logged; no error callback is sent.
            DLog.e("show error", ex);
        }
    }
}
