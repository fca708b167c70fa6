/*
 * Unity rewarded video adapter. Unlike the interstitial, it extends PageAdController, whose
 * pageEnabled the manager checks before reporting a reward on a completed finish. onLoadStarted
 * passes the zone to UnityAdsManager.initAndLoad and reports loaded at once when the SDK is
 * already ready; otherwise the manager's ready event does. Ready state comes from the SDK through
 * canShow, not from loaded.
 */
package app.ads.unity;

import ads.base.PageAdController;

import android.app.Activity;
import android.text.TextUtils;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.unity3d.ads.UnityAds;
import com.yifants.ads.model.AdBase;

public final class UnityRewardedVideoAd extends PageAdController {
    @Override
    public void onLoadStarted() {
        String zoneId = UnityAdsManager.SingletonHolder.instance.parseZoneId(adData.adId);
        if (DLog.isDebug()) {
            DLog.d("NGAds_UnityAds_video_loadAd_zoneId: " + zoneId);
        }
        UnityAdsManager.SingletonHolder.instance.initAndLoad(this, adData, zoneId,callback );
        if (canShow(adData.adId)) {
            callback.onAdLoaded(adData);
            loading = false;
        }
    }

    @Override
    @Deprecated
    public boolean isReady() {
        // Fixed at false, so readiness must be checked with canShow.
        return false;
    }

    @Override
    public boolean canShow(String videoAdId) {
        try {
            UnityAdsManager instance = UnityAdsManager.SingletonHolder.instance;
            String zoneId = instance.parseZoneId(adData.adId);

            boolean isReady;
            if (!TextUtils.isEmpty(zoneId)) {
                isReady = UnityAds.isReady(zoneId);
                if (isReady) {
                    // Example: ad id "unity_rv" gives zone "rv". If the SDK has it ready, adData
                    // becomes the entry stored under ("unityadsrv").hashCode(), when one exists.
                    AdBase adData = instance.getAdBase(zoneId);
                    if (adData != null) {
                        this.adData = adData;
                    }
                }
            } else {
                isReady = UnityAds.isReady();
            }
            return isReady;
        } catch (Exception e) {
            // Unlike the interstitial, an exception here is reported as an error as well as
            // returning false.
            callback.onAdError(adData,"Unity video ready Exception!",e);
        }
        return false;
    }

    @Override
    public void show(String page) {
        try {
            // The page is recorded even when the show below throws.
            adData.page = page;
            Activity activity = BaseAgent.currentActivity;
            String zoneId = UnityAdsManager.SingletonHolder.instance.parseZoneId(adData.adId);
            if (DLog.isDebug()) {
                DLog.d("NGAds_UnityAds_video_show_zoneId: " + zoneId);
            }
            if (!TextUtils.isEmpty(zoneId)) {
                UnityAds.show(activity, zoneId);
            } else {
                UnityAds.show(activity);
            }
        } catch (Exception e) {
            callback.onAdError(adData,"Unity video show error!",e);
        }
    }

    @Override
    public String getNetworkName() {
        return "unityads";
    }
}
