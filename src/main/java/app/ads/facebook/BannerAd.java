/*
 * Loads a Facebook banner into an AdView sized from the shared banner config. onLoadStarted builds
 * a fresh view and attaches a BannerAdListener2, which updates loaded, loading and canLoad here
 * when the SDK answers. getView hands the view out and clears loaded.
 */
package app.ads.facebook;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import app.ui.res.Flags;
import ads.base.BannerAdController;
import ads.control.AdConfigService;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;

/**
 * Facebook banner.
 */
public class BannerAd extends BannerAdController {

    /**
     * Current banner view; each load destroys the old one and replaces it, and getView returns it.
     */
    public AdView adView;
    /**
     * Gate for onLoadStarted. BannerAdListener2 sets it false after a successful load, so while it
     * stays false further load requests do nothing.
     */
    public boolean canLoad = true;

    @Override
    public String getNetworkName() {
        return "facebook";
    }

    @Override
    public boolean isReady() {
        // True between a successful load reported by the listener and the next getView call.
        return loaded;
    }

    @Override
    public void onLoadStarted() {
        if(!canLoad) return;
        if(this.adData != null){
            try {
                if (!TextUtils.isEmpty(null)) {
                    AdSettings.addTestDevice(null);
                }
                if (Flags.childDirected) {
                    AdSettings.setMixedAudience(true);
                }

                if (!AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                    AudienceNetworkAds.initialize(AppStart.mApp);
                }

                // The placement id from adData.adId is kept in lastError and passed to every
                // AdView constructor below.
                this.lastError=this.adData.adId;
                // Destroys the previous view so only one banner stays alive per controller.
                if (adView != null) adView.destroy();

                // With bannerStyle 0 the view is a fixed 320x50 dp box. At density 2.0 that
                // is 640x100 px, cast down to whole pixels.
                if(AdConfigService.bannerStyle==0) {
                    adView=new AdView(AppStart.mApp, this.lastError, AdSize.BANNER_HEIGHT_50);
                    adView.setLayoutParams(new ViewGroup.LayoutParams((int)(320* com.yifants.ads.common.AdSize.density),(int)(50* com.yifants.ads.common.AdSize.density)));
                }else {
                    // Height is chosen by the position of the configured banner type
                    switch (com.yifants.ads.common.AdSize.adSize.ordinal()) {
                        case 0:
                            adView = new AdView(AppStart.mApp, this.lastError, AdSize.BANNER_HEIGHT_50);
                            adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * com.yifants.ads.common.AdSize.density)));
                            break;
                        // Ordinal 1 still requests a 50-high ad but reserves 60 dp, e.g. 180 px at
                        // density 3.0; the gravity set below pins the ad to the bottom of that
                        // box.
                        case 1:
                            adView = new AdView(AppStart.mApp, this.lastError, AdSize.BANNER_HEIGHT_50);
                            adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (60 * com.yifants.ads.common.AdSize.density)));
                            break;
                        case 2:
                            adView = new AdView(AppStart.mApp, this.lastError, AdSize.BANNER_HEIGHT_90);
                            adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (90 * com.yifants.ads.common.AdSize.density)));
                            break;
                        // Any ordinal above 2 falls back to the 50 dp layout.
                        default:
                            adView = new AdView(AppStart.mApp, this.lastError, AdSize.BANNER_HEIGHT_50);
                            adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * com.yifants.ads.common.AdSize.density)));
                            break;
                    }
                }
                adView.setGravity(Gravity.BOTTOM);
                callback.onAdStartLoad(this.adData);
                AdView.AdViewLoadConfig config = adView.buildLoadAdConfig().withAdListener(new BannerAdListener2(this)).build();
                adView.loadAd(config);

            } catch (Exception ex) {
                // Errors from building or loading the view clear loading and go to onAdError
                // together with the exception.
                DLog.e("loadAd error", ex);
                loading = false;
                callback.onAdError(adData, "loadAd error", ex);
            }
        }
    }

    @Override
    public View getView() {
        // Taking the view marks it consumed, so isReady reports false until the listener sees
        // another load.
        this.loaded=false;
        return adView;
    }
}
