/*
 * Shared Unity Ads state for the interstitial and rewarded adapters. initAndLoad starts the SDK
 * once and registers listener, and listener maps SDK events, keyed by zone id, back to ad entries
 * and their controllers. A zone id is the second "_" segment of an ad id. getAdBase looks it up in
 * the config map, and AdManager.findAdapter gives the controller whose callback receives ready,
 * show, click, reward and close. The initializing flag is shared by every caller through the
 * singleton, so one init runs at a time, and several events clear it.
 */
package app.ads.unity;

import app.ads.manager.AdManager;
import ads.base.BaseAdController;
import ads.base.PageAdController;
import ads.control.AdConfigService;
import ads.tracking.AdEventTracker;

import android.text.TextUtils;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.yifants.ads.model.AdBase;

public class UnityAdsManager {

    /**
     * The holder creates the single instance on first use, and the private constructor below keeps
     * other code from making more.
     */
    public static class SingletonHolder {
        public static final UnityAdsManager instance = new UnityAdsManager();

        private SingletonHolder() {
        }
    }

    /**
     * Keeps initAndLoad from starting a second init. It is cleared by an empty game id, by init
     * failure, by a ready, start, click or error event, by an exception, or once initRetryCount
     * passes 3.
     */
    public boolean initializing = false;
    /**
     * Counts initAndLoad calls that arrive while initializing is set. Only initAndLoad resets it,
     * once it passes 3.
     */
    public int initRetryCount = 0;

    public AdBase getAdBase(String zoneId) {
        AdBase adData = null;
        if (!TextUtils.isEmpty(zoneId)) {
            // The map key is the hash of "unityads" plus the zone id, e.g. zone "video" gives
            // ("unityadsvideo").hashCode(). An empty zone id or a missing entry gives null.
            adData = AdConfigService.SingletonHolder.INSTANCE.adsByPlacementKey.get(("unityads" + zoneId).hashCode());
        }
        return adData;
    }

    public final UnityAdsEventListener listener = new UnityAdsEventListener();
    public class UnityAdsEventListener implements IUnityAdsExtendedListener {

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
            if (DLog.isDebug()){
                DLog.d("NGads_UnityAdSdk onUnityAdsError:" + message);
            }
            initializing = false;
        }

        @Override
        public void onUnityAdsClick(String zoneId) {
            initializing = false;
            AdBase adData = getAdBase(zoneId);
            BaseAdController adapter = AdManager.getInstance().findAdapter(adData);
            if (adapter != null) {
                adapter.callback.onAdClicked(adData);
            }
        }

        @Override
        public void onUnityAdsPlacementStateChanged(String zoneId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {

        }

        @Override
        public void onUnityAdsReady(String zoneId) {
            initializing = false;
            AdBase adData = getAdBase(zoneId);
            BaseAdController controller = AdManager.getInstance().findAdapter(adData);
            if (controller != null) {
                if (DLog.isDebug()) {
                    DLog.d("NGads_UnityAdSdk UnityAdsListener", "onUnityAdsReady", adData.name, adData.type, adData.page, "zoneId=" + zoneId);
                }
                // Readiness clears loading and reports loaded without setting loaded, since both
                // adapters' isReady return false and canShow asks the SDK instead.
                controller.loading = false;
                controller.callback.onAdLoaded(adData);
            }

        }

        @Override
        public void onUnityAdsStart(String zoneId) {
            initializing = false;
            AdBase adData = getAdBase(zoneId);
            BaseAdController controller = AdManager.getInstance().findAdapter(adData);

            if (null != controller) {
                controller.callback.onAdShow(adData);
            }

        }

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {
            AdBase adData = getAdBase(zoneId);
            BaseAdController controller = AdManager.getInstance().findAdapter(adData);
            if (controller != null) {
                if (DLog.isDebug()) {
                    DLog.d("NGads_UnityAdSdk UnityAdsListener", "onUnityAdsFinish", adData.name, adData.type, adData.page, "zoneId=" + zoneId);
                }
                // A reward needs all three: a "video" entry, pageEnabled on the controller, and a
                // COMPLETED finish. A skipped or errored video only closes.
                if ("video".equals(adData.type) && ((PageAdController) controller).pageEnabled && UnityAds.FinishState.COMPLETED == finishState) {
                    controller.callback.onRewarded(adData);
                }
                // Every finish, rewarded or not, clears loading and reports a close.
                controller.loading = false;
                controller.callback.onAdClosed(adData);
            }

        }
    }

    public String parseZoneId(String adId) {
        if (TextUtils.isEmpty(adId)) return null;
        String[] splits = adId.split("_");

        if (splits.length >= 2) {
            return splits[1];
        }
        return null;
    }

    /**
     * An empty zoneId is reported as an error and leaves the controller free to load again.
     */
    public void initAndLoad(BaseAdController controller, AdBase adData, String zoneId, AdEventTracker tracker) {
        if (!TextUtils.isEmpty(zoneId)) {
            try {
                // The flag is set before the init check, so it stays set on the
                // already-initialized path until an SDK event or the retry count clears it.
                if (!initializing) {
                    initializing = true;
                    if (!UnityAds.isInitialized()) {
                        String gameId = AdConfigService.SingletonHolder.INSTANCE.unityAppId;
                        if (DLog.isDebug()) {
                            DLog.d("NGads_UnityAdSdk UnityAds start Init gameId: " + gameId);
                        }
                        // Clears initializing, so a later load tries init again.
                        if (TextUtils.isEmpty(gameId)) {
                            initializing = false;
                            controller.loading = false;
                            tracker.onAdError(adData, "init unity error, gameId is null", null);
                            return;
                        }
                        // The event listener is added only on the path that starts init, just
                        // before initialize.
                        UnityAds.addListener(listener);
                        UnityAds.initialize(BaseAgent.currentActivity.getApplicationContext(), gameId, new UnityInitListener(this));
                        tracker.onAdInit(adData);
                    } else {
                        if (DLog.isDebug()) {
                            DLog.d("NGads_UnityAdSdk UnityAds.isInitialized: true");
                        }
                    }
                } else {
                    // Example: with initializing stuck, calls one to three only count. The fourth
                    // makes the count 4, resets it to 0 and clears the flag, so the fifth starts
                    // init again.
                    initRetryCount++;
                    if (initRetryCount > 3) {
                        // reset after more than 3 loads while still initializing
                        initRetryCount = 0;
                        initializing = false;
                    }
                    if (DLog.isDebug()) {
                        DLog.d("NGads_UnityAdSdk unity initIng loadCount:" + initRetryCount);
                    }
                }
                // Reached on every path that did not return or throw, including the one that skips
                // init because another is underway.
                tracker.onAdStartLoad(adData);

            } catch (Exception e) {
                // An exception clears the flag and reports an error without onAdStartLoad.
                initializing = false;
                controller.loading = false;
                tracker.onAdError(adData, "Unity Init Exception!", e);
            }
        } else {
            controller.loading = false;
            tracker.onAdError(adData, "unity zoneId is null", null);
        }
    }

    private UnityAdsManager() {
    }
}
