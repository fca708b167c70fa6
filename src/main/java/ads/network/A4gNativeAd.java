/*
 * Loads an AdMob unified native ad through an AdLoader. onLoadStarted builds the loader with video
 * that starts muted, the loadedListener that keeps the ad and marks it loaded, and a
 * NativeListener that handles failures and clicks. The inherited load also prepares the shared
 * container before this hook's request. onDestroy releases the stored ad.
 */
package ads.network;

import ads.base.NativeAdController;
import ads.admob.AdMobSdkInitializer;
import ads.admob.AdRequestFactory;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class A4gNativeAd extends NativeAdController {

    public UnifiedNativeAd nativeAd;

    /**
     * This is the only success path: it keeps the delivered ad, sets loaded, clears loading and
     * reports onAdLoaded. Failures arrive through NativeListener instead.
     */
    public UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
            nativeAd = unifiedNativeAd;
            loaded = true;
            loading = false;
            callback.onAdLoaded(adData);
        }
    };

    public A4gNativeAd() {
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
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void onLoadStarted() {
        try {
            // As in the other a4g controllers, an uninitialized SDK clears loading and requests
            // nothing, so a later load can retry.
            if (!AdMobSdkInitializer.initialized) {
                if (DLog.isDebug()) {
                    DLog.d("A4GNative", "load ad", "a4g", "native", null," is initializing, ad loading return !");
                }
                loading = false;
                return;
            }
            // Video creatives in the native ad start muted.
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

            // Built with the application context, while the other a4g controllers use the current
            // activity.
            AdLoader.Builder builder = new AdLoader.Builder(AppStart.mApp, adData.adId);
            builder.forUnifiedNativeAd(loadedListener);
            builder.withNativeAdOptions(adOptions);
            builder.withAdListener(new NativeListener(this));

            AdLoader adLoader = builder.build();

            AdRequest request = AdRequestFactory.getRequest();
            adLoader.loadAd(request);
            // Sent only after loadAd returns; a throw in building or loading clears loading and
            // reports onAdError instead.
            callback.onAdStartLoad(adData);
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("A4GNative loadAd is Exception", e);
            loading = false;
            callback.onAdError(adData, "A4GNative loadAd is Exception", e);
        }

    }

    @Override
    public void onDestroy() {
        // Releases the ad kept by the last successful load, if there is one.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public String getNetworkName() {
        return "a4g";
    }

}
