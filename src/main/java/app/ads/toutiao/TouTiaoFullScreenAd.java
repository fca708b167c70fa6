/*
 * Loads and shows a TouTiao full-screen video for adData. onLoadStarted parses the code id,
 * initialises the SDK, clears the last ad and reports the start before requesting. show hands the
 * held ad to the foreground activity once. Each load failure clears loading and reports onAdError.
 */
package app.ads.toutiao;

import ads.base.FullScreenAdController;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;

/**
 * TouTiao full-screen video shown as an interstitial. FullScreenVideoListener receives the load
 * result (the ad goes to fullScreenAd), FullScreenInteractionListener the events of the shown ad.
 */
public class TouTiaoFullScreenAd extends FullScreenAdController {

    public String codeId;
    public TTFullScreenVideoAd fullScreenAd;

    @Override
    public void onLoadStarted() {
        try {
            // adId is "appId_codeId".
            codeId = TouTiaoSdkInit.parseAdSpaceId(adData.adId);
            // A bad id ends the load before any SDK call, with loading cleared first.
            if (codeId == null) {
                loading = false;
                callback.onAdError(adData, "TouTiaoFullScreen adId is error, codeId is null " + adData.adId, null);
                return;
            }
            TouTiaoSdkInit.initSdk();
            // Clearing the old ad and flag first keeps isReady false until the load listener
            // delivers a new ad.
            fullScreenAd = null;
            loaded = false;
            callback.onAdStartLoad(adData);
            AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).build();
            TTAdSdk.getAdManager().createAdNative(AppStart.mApp)
                    .loadFullScreenVideoAd(adSlot, new FullScreenVideoListener(this));
        } catch (Exception e) {
            // An exception from init or the request ends the load the same way as a bad id.
            loading = false;
            callback.onAdError(adData, "TouTiaoFullScreen loadAd error", e);
        }
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void show(String page) {
        adData.page = page;
        // Needs a held ad and a foreground activity; otherwise only an error is reported.
        if (fullScreenAd == null || BaseAgent.currentActivity == null) {
            callback.onAdError(adData, "TouTiaoFullScreen show error, ad is null", null);
            return;
        }
        // One loaded ad is shown once.
        loaded = false;
        fullScreenAd.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this));
        fullScreenAd.showFullScreenVideoAd(BaseAgent.currentActivity);
        // Dropping the reference makes a second show before the next load report an error.
        fullScreenAd = null;
    }

    @Override
    public String getNetworkName() {
        return "toutiao";
    }
}
