/*
 * Holds the process-wide Vungle state shared by the adapters and the init listener: the
 * initialized flag checked before each load, and the failCount that caps init retries. initSdk
 * sets consent from the policy flags and starts Vungle.init with a VungleInitListener, whose
 * callbacks update these fields. parsePlacementId turns a configured adId into a placement, and
 * notifyCachedAds re-requests Vungle loads after init succeeds.
 */
package app.ads.vungle;

import android.text.TextUtils;
import android.util.SparseArray;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.vungle.warren.Vungle;
import com.yifants.nads.model.AdsData;

import java.util.ArrayList;

import app.ads.manager.AdManager;
import ads.control.AdConfigService;

public class VungleSdk {
    // set once initialisation has been started, cleared again on init error
    public static boolean initialized;
    /**
     * Incremented by VungleInitListener on each init error; initSdk refuses to start once it
     * reaches 3.
     */
    public static int failCount;

    public static void notifyCachedAds() {
        SparseArray<ArrayList<AdsData>> adsByType = AdConfigService.SingletonHolder.INSTANCE.adsByType;
        if (adsByType != null) {
            int size = adsByType.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    ArrayList<AdsData> ads = adsByType.valueAt(i);
                    if (ads != null) {
                        int adsSize = ads.size();
                        if (adsSize > 0) {
                            for (int j = 0; j < adsSize; j++) {
                                AdsData adData = ads.get(j);
                                // For each ad-type list, only the first Vungle entry that has a
                                // registered adapter triggers a request, so there is at most one
                                // requestLoad per type. The break leaves only the inner loop.
                                if ("vungle".equals(adData.name) && AdManager.getInstance().findAdapter(adData) != null) {
                                    AdManager.getInstance().requestLoad(adData.type, "vungle");
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public static String parsePlacementId(String adId) {
        String placementId = null;
        if (TextUtils.isEmpty(adId)) {
            return placementId;
        }
        // Everything after the first underscore is the placement: "abc_123_x" gives "123_x", while
        // "abc" and "_123" both give null.
        int index = adId.indexOf("_");
        if (index > 0) {
            try {
                placementId = adId.substring(index + 1);
            } catch (Exception e) {
                DLog.e(e);
            }
        }
        return placementId;
    }

    public static void initSdk() {
        if (initialized) {
            if (DLog.isDebug()) {
                DLog.d("VungleSDK vungle is Initializing or is Initialized return!");
            }
            return;
        }
        if (failCount >= 3) {
            if (DLog.isDebug()) {
                DLog.d("VungleSDK vungle is failed 3 times, no initialization return!");
            }
            return;
        }
        try {
            String appId = AdConfigService.SingletonHolder.INSTANCE.vungleAppId;
            // A missing app id returns without touching failCount, so a later call can still try
            // once the id is configured.
            if (TextUtils.isEmpty(appId)) {
                if (DLog.isDebug()) {
                    DLog.d("VungleSDK_vungleAppId is null!");
                }
                return;
            }
            // Consent is opted in only when both Constant.agreePolicy and Constant.confirm_gdpr
            // are true, and it is sent before Vungle.init.
            if (Constant.agreePolicy && Constant.confirm_gdpr) {
                Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0");
            } else {
                Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, "1.0.0");
            }
            if (DLog.isDebug()) {
                DLog.d("VungleSDK_start init");
            }
            Vungle.init(appId, AppStart.mApp.getApplicationContext(), new VungleInitListener());
            // Because the flag is set as soon as init is requested, a second initSdk call while
            // init is pending returns at the first guard.
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e(e);
        }
    }
}
