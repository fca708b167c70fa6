/*
 * Loads a Vungle banner for the placement parsed from adData.adId and exposes the resulting view
 * to the banner controller. onLoadStarted picks a size from AdConfigService.bannerStyle, stores it
 * in adConfig and starts Banners.loadBanner with loadCallback. On a successful load, loadCallback
 * checks that the ad is playable at that same size, builds the view with playCallback and reports
 * onAdLoaded. Both callbacks share the loading, loaded and bannerView state: both onError handlers
 * and the single-argument onAdEnd clear the flags and destroy the current view.
 */
package app.ads.vungle;

import android.text.TextUtils;
import android.view.View;

import com.fineboost.utils.DLog;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;

import ads.base.BannerAdController;
import ads.control.AdConfigService;

/**
 * Vungle banner adapter: loads a banner and hands out its view.
 */
public class VungleBannerAd extends BannerAdController {
    /**
     * Current banner view. It is null before the first successful load and again after an error or
     * ad end, so getView can return null.
     */
    public VungleBanner bannerView;
    /**
     * Holds the size chosen in onLoadStarted; onAdLoad reads it back both for the playability
     * check and for building the view.
     */
    public AdConfig adConfig;
    /**
     * Placement parsed from adData.adId by the last load; getBanner uses this field rather than
     * the id the SDK passes to onAdLoad.
     */
    public String placementId = "";

    @Override
    public void onLoadStarted() {
        // Without ad data there is nothing to load or report, so the load ends with no callback.
        if (adData == null) {
            loading = false;
            return;
        }
        try {
            // Loads are dropped until VungleSdk flags initialization; VungleInitListener.onSuccess
            // later calls notifyCachedAds to request them again.
            if (!VungleSdk.initialized) {
                if (DLog.isDebug()) {
                    DLog.d("VungleBanner", "load ad", "vungle", "banner", null, " vungle is initializing, ad loading return !");
                }
                loading = false;
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            loading = false;
            DLog.e("VungleBanner_Initialized error : " + e);
        }

        // For an adId such as "abc_123" this yields "123". Without an underscore, or with one only
        // at index 0, it yields null, which the isEmpty check below treats as missing.
        placementId = VungleSdk.parsePlacementId(adData.adId);
        if (DLog.isDebug()) {
            DLog.d("VungleBanner_loadAd_placementId: " + placementId);
        }
        try {
            if (!TextUtils.isEmpty(placementId)) {
                loading = true;
                callback.onAdStartLoad(adData);
                adConfig = new AdConfig();
                // A bannerStyle of 0 selects the standard banner and any other value selects
                // the leaderboard. loadCallback reads the size back from adConfig, so adConfig
                // must be set before loadBanner runs.
                if (AdConfigService.bannerStyle == 0) {
                    adConfig.setAdSize(AdConfig.AdSize.BANNER);
                } else {
                    adConfig.setAdSize(AdConfig.AdSize.BANNER_LEADERBOARD);
                }
                Banners.loadBanner(placementId, adConfig.getAdSize(), loadCallback);
            } else {
                loading = false;
                callback.onAdError(adData, "VungleBanner_AdStartLoad error, placementId is null", null);
            }
        } catch (Exception e) {
            // onAdStartLoad has already been sent at this point, but this catch only clears
            // loading and sends no error callback.
            e.printStackTrace();
            loading = false;
            DLog.e("VungleBanner_loadAd error : " + e);
        }
    }


    @Override
    public View getView() {
        return bannerView;
    }

    @Override
    public boolean isReady() {
        // Readiness comes from the loaded flag set in loadCallback, not from a fresh SDK query.
        return loaded;
    }

    @Override
    public String getNetworkName() {
        return "vungle";
    }

    public LoadAdCallback loadCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementId) {
            DLog.d("VungleBanner onAdLoad_placementId: " + placementId);
            // A load can succeed and still be unplayable at the configured size; that case is
            // reported as no fill rather than as an error.
            boolean canPlay = Banners.canPlayAd(placementId, adConfig.getAdSize());
            DLog.d("VungleBanner onAdLoad_Banners.canPlayAd is : " + canPlay);
            if (canPlay) {
                loading = false;
                loaded = true;

                // Destroying the previous view first keeps at most one live banner, since
                // bannerView is the only reference this class holds.
                if (bannerView != null) {
                    bannerView.destroyAd();
                    bannerView = null;
                }
                // Uses the outer placementId field, not this callback's parameter, together with
                // the size stored in adConfig.
                bannerView = Banners.getBanner(VungleBannerAd.this.placementId, adConfig.getAdSize(), playCallback);

                callback.onAdLoaded(adData);
            } else {
                loading = false;
                loaded = false;
                callback.onAdNoFound(adData);
            }
        }

        @Override
        public void onError(String placementId, VungleException exception) {
            loading = false;
            loaded = false;

            // The error is reported before teardown, and any banner from an earlier load is
            // destroyed too, so getView returns null afterwards.
            callback.onAdError(adData, exception.getLocalizedMessage(), null);
            DLog.d("VungleBanner LoadAdCallback_onError_placementId: " + placementId
                            + " exception: " + exception.getLocalizedMessage());
            if (bannerView != null) {
                bannerView.destroyAd();
                bannerView = null;
            }
        }
    };

    public PlayAdCallback playCallback = new PlayAdCallback() {

        @Override
        public void onAdEnd(String id) {
            // The single-argument end event is the one that clears state and releases the view;
            // the three-argument overload below only logs.
            loading = false;
            loaded = false;
            if (bannerView != null) {
                bannerView.destroyAd();
                bannerView = null;
            }
            DLog.d("VungleBanner_onAdEnd");
        }

        @Override
        public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
            DLog.d("VungleBanner_onAdEnd: " + completed);
        }

        @Override
        public void onAdClick(String id) {
            // Called when the user clicks the ad.
            callback.onAdClicked(adData);
            DLog.d("VungleBanner_onAdClick");
        }

        @Override
        public void onAdRewarded(String id) {
            DLog.d("VungleBanner_onAdRewarded");
        }

        @Override
        public void onAdStart(String id) {
            DLog.d("VungleBanner onAdStart_placementId: " + id);
        }

        @Override
        public void onAdViewed(String id) {
            DLog.d("VungleBanneronAdViewed");
        }

        @Override
        public void onAdLeftApplication(String id) {
            DLog.d("VungleBanner_onAdLeftApplication");
        }

        @Override
        public void onError(String placementId, VungleException exception) {
            // Playback errors get the same handling as load errors: the flags are cleared, the
            // error is reported and the view is destroyed.
            loading = false;
            loaded = false;
            callback.onAdError(adData, exception.getLocalizedMessage(), null);
            DLog.d("VungleBanner LoadAdCallback_onError_placementId: " + placementId
                            + " exception: " + exception.getLocalizedMessage());
            if (bannerView != null) {
                bannerView.destroyAd();
                bannerView = null;
            }
        }

    };
}
