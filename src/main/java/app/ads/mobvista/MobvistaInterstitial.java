/*
 * Loads and shows Mintegral interstitial videos for one configured ad. onLoadStarted parses
 * placement and unit ids from a three-part ad id and stops with an error until MobvistaSdkInit
 * reports initialization. createInterstitial then builds a new handler on the current activity,
 * attaches MobvistaInterstitialListener and starts loading. Readiness comes from the handler
 * itself, not from the loaded flag the listener maintains.
 */
package app.ads.mobvista;

import ads.base.FullScreenAdController;

import android.text.TextUtils;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;

public class MobvistaInterstitial extends FullScreenAdController {

    public MTGInterstitialVideoHandler  handler;
    public String unitId, placementId;

    @Override
    public void onLoadStarted() {
        try {
            // The raw ad id is kept in lastError and appended to both error messages.
            lastError = adData.adId;
            if (!TextUtils.isEmpty(lastError)) {

                String[] ids = adData.adId.split("_");
                // For "mobvista_P1_U1" the placement is P1 and the unit is U1; any other part
                // count is an error.
                if (ids.length != 3) {
                    DLog.e("MobvistaInterstitial adId is  error " + lastError);
                    loading = false;
                    callback.onAdError(adData, "MobvistaInterstitial adId is error,please check your adId! " + lastError, null);
                    return;
                }

                placementId = ids[1];
                unitId = ids[2];
                if (DLog.isDebug())
                    DLog.d("MobvistaInterstitial InterstitialPlacementId： " + placementId + " InterstitialUnitId： " + unitId);

            }

            if (!MobvistaSdkInit.initialized) {
                loaded = false;
                loading = false;
                callback.onAdError(adData, "MobvistaInterstitial Init did not get results,Please load later! " + lastError, null);
                return;
            }

            createInterstitial();

            } catch (Exception e) {
            e.printStackTrace();
            DLog.e("MobvistaInterstitial loadAd error", e);
        }
    }

    public final void createInterstitial() {

        // A new handler is created on every load, replacing the previous one.
        handler = new  MTGInterstitialVideoHandler(BaseAgent.currentActivity, placementId, unitId);
        handler.setInterstitialVideoListener(new MobvistaInterstitialListener(this));
        handler.load();
        // onAdStartLoad follows the load call, so it is not reported if handler creation or load
        // throws.
        callback.onAdStartLoad(adData);
    }

    @Override
    public void show(String from) {
        // Without a handler, show does nothing and reports nothing.
        if (handler != null) {
            adData.page = from;
            handler.show();
        }
    }

    @Override
    public String getNetworkName() {
        return "mobvista";
    }

    @Override
    public boolean isReady() {
        return handler != null && handler.isReady();
    }
}
