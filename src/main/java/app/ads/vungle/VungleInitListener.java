/*
 * Receives the result of the Vungle.init call started by VungleSdk.initSdk. On success it marks
 * the SDK initialized and re-requests loads that were skipped while waiting; on failure it counts
 * the attempt and starts another init.
 */
package app.ads.vungle;

import com.fineboost.utils.DLog;
import com.vungle.warren.InitCallback;
import com.vungle.warren.error.VungleException;

public final class VungleInitListener implements InitCallback {

    @Override
    public void onSuccess() {
        VungleSdk.initialized = true;
        if (DLog.isDebug()) {
            DLog.d("VungleSDK", "onSuccess", "vungle", null, null, "init success !");
        }
        try {
            VungleSdk.notifyCachedAds();
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public void onError(VungleException exception) {
        // initialized is cleared because initSdk returns at once while it is true. Since initSdk
        // stops when failCount reaches 3, a run starting from zero makes at most three init calls.
        VungleSdk.failCount++;
        VungleSdk.initialized = false;
        VungleSdk.initSdk();
        if (DLog.isDebug()) {
            DLog.d("VungleSDK", "onError", "vungle", null, null, exception.getLocalizedMessage());
        }
    }

    @Override
    public void onAutoCacheAdAvailable(String placementId) {
        if (DLog.isDebug()) {
            DLog.d("VungleSDK", "onAutoCacheAdAvailable", "vungle", null, null, "auto-cached ad cache success! placement id = " + placementId);
        }
    }
}
