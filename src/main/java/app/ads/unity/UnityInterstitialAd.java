/*
 * Unity interstitial adapter that relies on UnityAdsManager for init, id parsing and event
 * routing. onLoadStarted hands the zone to initAndLoad and then checks readiness at once,
 * reporting loaded when the SDK already holds an ad. Otherwise the manager's ready event reports
 * it later. Readiness is asked of the SDK through canShow, not read from the loaded flag.
 */
package app.ads.unity;

import ads.base.FullScreenAdController;

import android.app.Activity;
import android.text.TextUtils;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.unity3d.ads.UnityAds;
import com.yifants.ads.model.AdBase;

public class UnityInterstitialAd extends FullScreenAdController {
    @Override
    public void onLoadStarted() {
        String zoneId = UnityAdsManager.SingletonHolder.instance.parseZoneId(adData.adId);
        if (DLog.isDebug()) {
            DLog.d("NGAds_UnityAds_interstitial_loadAd_zoneId: " + zoneId);
        }
        UnityAdsManager.SingletonHolder.instance.initAndLoad(this, adData, zoneId, callback);
        if (canShow(adData.adId)) {
            callback.onAdLoaded(adData);
            loading = false;
        }
    }

    @Override
    @Deprecated
    public boolean isReady() {
        // Always false, so callers must use canShow.
        return false;
    }

    @Override
    public boolean canShow(String adid) {
        try {
            UnityAdsManager instance = UnityAdsManager.SingletonHolder.instance;
            String zoneId = instance.parseZoneId(adData.adId);

            boolean isReady;
            if (!TextUtils.isEmpty(zoneId)) {
                // When the zone is ready, adData is swapped for the config entry registered for
                // that zone, so later callbacks and show use it. A missing entry keeps the current
                // one.
                isReady = UnityAds.isReady(zoneId);
                if (isReady) {
                    AdBase adData = instance.getAdBase(zoneId);
                    if (adData != null) {
                        this.adData = adData;
                    }
                }
            } else {
                // With no zone id, readiness is asked of the SDK as a whole, and show below uses
                // the SDK's default placement.
                isReady = UnityAds.isReady();
            }
            return isReady;
        } catch (Exception e) {
            // Exceptions here are only logged and read as not ready.
            DLog.d("Unity interstitial ready Exception!");
        }
        return false;
    }

    @Override
    public void show(String page) {
        try {
            adData.page = page;
            Activity activity = BaseAgent.currentActivity;
            String zoneId = UnityAdsManager.SingletonHolder.instance.parseZoneId(adData.adId);
            if (DLog.isDebug()) {
                DLog.d("NGAds_UnityAds_interstitial_show_zoneId: " + zoneId);
            }
            if (!TextUtils.isEmpty(zoneId)) {
                UnityAds.show(activity, zoneId);
            } else {
                UnityAds.show(activity);
            }
        } catch (Exception e) {
            callback.onAdError(adData, "Unity interstitial show error!", e);
        }
    }

    @Override
    public String getNetworkName() {
        return "unityads";
    }
}
