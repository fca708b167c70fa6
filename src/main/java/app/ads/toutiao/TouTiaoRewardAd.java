/*
 * Rewarded counterpart of the full-screen controller. onLoadStarted turns adData's id into a code
 * id, starts the SDK, resets the held ad and flag, then requests. show plays the held ad once in
 * the current activity. Any load failure clears loading and goes to onAdError.
 */
package app.ads.toutiao;

import ads.base.PageAdController;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;

/**
 * TouTiao rewarded video. RewardVideoListener receives the load result (the ad goes to rewardAd),
 * RewardInteractionListener the events of the shown ad.
 */
public class TouTiaoRewardAd extends PageAdController {

    public String codeId;
    public TTRewardVideoAd rewardAd;

    @Override
    public void onLoadStarted() {
        try {
            // adId is "appId_codeId".
            codeId = TouTiaoSdkInit.parseAdSpaceId(adData.adId);
            // A null code id stops here, so no request is made for a malformed id.
            if (codeId == null) {
                loading = false;
                callback.onAdError(adData, "TouTiaoReward adId is error, codeId is null " + adData.adId, null);
                return;
            }
            TouTiaoSdkInit.initSdk();
            // The reset runs before the request, so a stale ad can't be reported ready while the
            // new one loads.
            rewardAd = null;
            loaded = false;
            callback.onAdStartLoad(adData);
            AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).build();
            TTAdSdk.getAdManager().createAdNative(AppStart.mApp)
                    .loadRewardVideoAd(adSlot, new RewardVideoListener(this));
        } catch (Exception e) {
            // Init or request exceptions are reported as a load error, with loading cleared.
            loading = false;
            callback.onAdError(adData, "TouTiaoReward loadAd error", e);
        }
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void show(String page) {
        adData.page = page;
        // Without an ad or a current activity nothing is shown and the error goes to the callback.
        if (rewardAd == null || BaseAgent.currentActivity == null) {
            callback.onAdError(adData, "TouTiaoReward show error, ad is null", null);
            return;
        }
        // One loaded ad is shown once.
        loaded = false;
        rewardAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
        rewardAd.showRewardVideoAd(BaseAgent.currentActivity);
        // With the reference gone, show fails until another load delivers an ad.
        rewardAd = null;
    }

    @Override
    public String getNetworkName() {
        return "toutiao";
    }
}
