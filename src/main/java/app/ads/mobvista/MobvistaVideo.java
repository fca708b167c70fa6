/*
 * Loads and shows Mintegral rewarded videos for one configured ad. onLoadStarted parses placement
 * and unit ids from a three-part ad id and reports an error until MobvistaSdkInit is initialized.
 * It then registers a connectivity receiver on first use, creates a handler with
 * MobvistaRewardListener and starts loading. Readiness comes from the handler, and onDestroy
 * unregisters the receiver.
 */
package app.ads.mobvista;

import ads.base.PageAdController;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.videocommon.download.NetStateOnReceive;

public class MobvistaVideo extends PageAdController {

    public MTGRewardVideoHandler rewardVideoHandler;
    public NetStateOnReceive netStateReceiver;
    public String placementId, unitId;

    @Override
    public void onLoadStarted() {
        // lastError keeps the raw ad id so that both error messages include it.
        lastError = adData.adId;
        if (!TextUtils.isEmpty(lastError)) {
            String[] ids = adData.adId.split("_");
            // Exactly three parts are required; for example, "mobvista_P1_U1" gives placement P1
            // and unit U1.
            if (ids.length != 3) {
                DLog.e("MobvistaVideo adId is  error " + lastError);
                loading = false;
                callback.onAdError(adData, "MobvistaVideo adId is error,please check your adId! " + lastError, null);
                return;
            }

            placementId = ids[1];
            unitId = ids[2];
            if (DLog.isDebug()) DLog.d("MobvistaVideo videolPlacementId： " + placementId + " videoUnitId： " + unitId);

        }

        // This check runs outside the try block, before any SDK object is created.
        if (!MobvistaSdkInit.initialized) {
            loaded = false;
            loading = false;
            callback.onAdError(adData, "MobvistaVideo Init did not get results,Please load later! " + lastError, null);
            return;
        }
        try {

            // A static SDK setting, assigned on every load before the handler is made.
            MIntegralConstans.IS_DOWANLOAD_FINSH_PLAY = true;

            // The receiver is registered once per controller until onDestroy, on the application context.
            if (netStateReceiver == null) {
                netStateReceiver = new NetStateOnReceive();
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                AppStart.mApp.registerReceiver(netStateReceiver, filter);
            }

            // A new handler replaces any earlier one on each load.
            rewardVideoHandler = new MTGRewardVideoHandler(BaseAgent.currentActivity, placementId, unitId);
            rewardVideoHandler.setRewardVideoListener(new MobvistaRewardListener(this));
            rewardVideoHandler.load();
            // onAdStartLoad is reported only after load() returns without throwing.
            callback.onAdStartLoad(adData);

        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("MobvistaVideoloadAd error", e);
        }
    }

    @Override
    public void show(String from) {
        if (rewardVideoHandler != null) {
            adData.page = from;
            // loaded is cleared before the show call, because the reward listener does not clear
            // it on show.
            loaded = false;
            if (TextUtils.isEmpty("")) {
                rewardVideoHandler.show("Virtual Item", "1");
            } else {
                rewardVideoHandler.show("");
            }
        }
    }

    @Override
    public String getNetworkName() {
        return "mobvista";
    }

    @Override
    public boolean isReady() {
        return rewardVideoHandler != null && rewardVideoHandler.isReady();
    }

    @Override
    public void onDestroy() {
        if (netStateReceiver != null) {
            AppStart.mApp.unregisterReceiver(netStateReceiver);
            // Nulling the field lets a later load register a fresh receiver and stops a second
            // onDestroy from unregistering it again.
            netStateReceiver = null;
        }
    }

}
