/*
 * Fallback ads behaviour, reached as static methods that take the calling proxy and activity and
 * ignore both. No ad is ever reported as available, the banner height is zero and the online
 * parameter lookup yields an empty string. The show and hide methods do nothing, except the
 * rewarded-video show, which still answers its callback so the caller is not left waiting.
 */
package app.unity.defaults;

import android.app.Activity;

import androidx.annotation.AnyThread;

import com.ew.unity.android.UnityAgentCallback;
import com.ew.unity.android.data.UnityAgentAdsData;
import com.ew.unity.android.proxy.AdsProxy;

/**
 * Default implementations of the {@link AdsProxy} methods.
 */
public final class AdsProxyDefaults {

    @AnyThread
    public static void showIncentiveVideo(AdsProxy adsProxy, Activity activity, String adName,
            UnityAgentCallback<UnityAgentAdsData> unityAgentCallback) {
        // The callback runs at once on the calling thread with code 1 and the text "Not Impl",
        // before this method returns.
        unityAgentCallback.call(new UnityAgentAdsData(1, "Not Impl"));
    }

    @AnyThread
    public static float getBannerHeight(AdsProxy adsProxy, Activity activity, boolean clamp) {
        return 0.0f;
    }

    /**
     * The key is not consulted, so every lookup gets the same empty string.
     */
    @AnyThread
    public static String getOnlineParam(AdsProxy adsProxy, Activity activity, String key) {
        return "";
    }

    @AnyThread
    public static boolean hasBanner(AdsProxy adsProxy, Activity activity) {
        return false;
    }

    @AnyThread
    public static boolean hasIncentiveVideo(AdsProxy adsProxy, Activity activity) {
        return false;
    }

    @AnyThread
    public static boolean hasInterstitial(AdsProxy adsProxy, Activity activity) {
        return false;
    }

    @AnyThread
    public static void hideBanner(AdsProxy adsProxy, Activity activity, String adName) {
    }

    @AnyThread
    public static void showBanner(AdsProxy adsProxy, Activity activity, String adName) {
    }

    @AnyThread
    public static void showInterstitial(AdsProxy adsProxy, Activity activity, String adName) {
    }
}
