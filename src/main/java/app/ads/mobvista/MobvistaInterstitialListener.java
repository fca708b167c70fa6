/*
 * Connects one MobvistaInterstitial to the SDK's interstitial video events, updating its flags and
 * forwarding each event to its callback.
 */
package app.ads.mobvista;

import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;

/**
 * Reports the interstitial video's events to its controller's callback. Readiness still comes from
 * handler.isReady.
 */
public class MobvistaInterstitialListener implements InterstitialVideoListener {

    public final MobvistaInterstitial ad;

    public MobvistaInterstitialListener(MobvistaInterstitial mobvistaInterstitial) {
        ad = mobvistaInterstitial;
    }

    @Override
    public void onLoadSuccess(String unitId) {
        ad.loading = false;
        ad.loaded = true;
        ad.callback.onAdLoaded(ad.adData);
    }

    @Override
    public void onLoadFail(String unitId, String errorMsg) {
        ad.loading = false;
        ad.loaded = false;
        ad.callback.onAdError(ad.adData, "MobvistaInterstitial load failed: " + errorMsg, null);
    }

    @Override
    public void onAdShow() {
        // Cleared before onAdShow. Because isReady still asks the handler, this only affects code
        // that reads loaded directly.
        ad.loaded = false;
        ad.callback.onAdShow(ad.adData);
    }

    @Override
    public void onShowFail(String unitId, String errorMsg) {
        // A show failure reports the error but leaves loading and loaded unchanged.
        ad.callback.onAdError(ad.adData, "MobvistaInterstitial show failed: " + errorMsg, null);
    }

    @Override
    public void onAdClose(boolean isCompleteView) {
        // Closed is reported whether or not the video was watched to the end.
        ad.callback.onAdClosed(ad.adData);
    }

    @Override
    public void onVideoAdClicked(String unitId) {
        ad.callback.onAdClicked(ad.adData);
    }

    @Override
    public void onVideoComplete(String unitId) {
        // The end of the video is reported as onAdViewEnd, separately from the close.
        ad.callback.onAdViewEnd(ad.adData);
    }

    /**
     * End card display is not forwarded.
     */
    @Override
    public void onEndcardShow(String unitId) {

    }
    }
