/*
 * Init callbacks for the Unity SDK, tied to the manager that started init. Success only logs and
 * leaves initializing for the ready, start, click or error events to clear. Failure clears it at
 * once, so the next initAndLoad calls initialize again.
 */
package app.ads.unity;

import com.fineboost.utils.DLog;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public class UnityInitListener implements IUnityAdsInitializationListener {
    public final UnityAdsManager manager;
    public UnityInitListener(UnityAdsManager unityAdsManager) {
        super();
        this.manager = unityAdsManager;
    }

    @Override
    public void onInitializationComplete() {
        if (DLog.isDebug()) {
            DLog.d("NGads_UnityAdSdk onInitializationSuccess!!");
        }
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
        manager.initializing = false;
        if (DLog.isDebug()) {
            DLog.d("NGads_UnityAdSdk onInitializationFailed!!");
        }
    }
}
