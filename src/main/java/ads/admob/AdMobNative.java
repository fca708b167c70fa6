/*
 * Loads an AdMob unified native ad whose video starts muted. onLoadStarted sends an init event and
 * builds an AdLoader, which sends successful loads to loadedListener and failures and opens to
 * NativeAdListener; it then sends the start event. loadedListener keeps the newest ad in nativeAd
 * and sets loaded, which isReady reports. onDestroy releases the ad held last.
 */
package ads.admob;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import ads.base.NativeAdController;

public class AdMobNative extends NativeAdController {
    public UnifiedNativeAd nativeAd;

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

            // onAdInit is sent before the loader is built, so an exception after this point
            // produces init followed by onAdError, with no start event.
            callback.onAdInit(adData);

            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            // The loader uses the application context and the ad unit from adData.
            AdLoader.Builder builder = new AdLoader.Builder(AppStart.mApp, adData.adId);
            // Success goes to loadedListener while failure reaches NativeAdListener, and together
            // they keep loaded and loading in step.
            builder.forUnifiedNativeAd(loadedListener);
            builder.withNativeAdOptions(adOptions);
            builder.withAdListener(new NativeAdListener(this));
            AdLoader adLoader = builder.build();

            final AdRequest adRequest = AdRequestFactory.getRequest();

            adLoader.loadAd(adRequest);

            // Sent only after loadAd returns without throwing.
            callback.onAdStartLoad(adData);

        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("loadAd error", e);
            loading = false;
            callback.onAdError(adData, "loadAd error", e);
        }
    }

    /**
     * Created with the instance and passed to every AdLoader, so each load reports into the same
     * nativeAd field.
     */
    public UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener =
            new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    // The ad held before is released; onDestroy releases the one held here.
                    if (nativeAd != null) nativeAd.destroy();
                    // The newest ad replaces the released one before loaded is set and onAdLoaded
                    // fires.
                    nativeAd = ad;
                    loaded = true;
                    loading = false;
                    callback.onAdLoaded(adData);
                }
            };

    public AdMobNative() {
        new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }

            @Override
            public void onVideoMute(boolean isMuted) {
                super.onVideoMute(isMuted);
            }

            @Override
            public void onVideoPause() {
                super.onVideoPause();
            }

            @Override
            public void onVideoPlay() {
                super.onVideoPlay();
            }

            @Override
            public void onVideoStart() {
                super.onVideoStart();
            }
        };
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) nativeAd.destroy();
    }

    @Override
    public String getNetworkName() {
        return "adnative";
    }
}
