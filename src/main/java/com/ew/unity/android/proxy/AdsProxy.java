/*
 * Each method forwards to the matching static in AdsProxyDefaults, passing this so the default
 * body works on the implementing proxy. An implementer overrides only the calls it serves. The
 * AnyThread annotation marks these methods as callable from any thread.
 */
package com.ew.unity.android.proxy;

import android.app.Activity;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ew.unity.android.UnityAgentCallback;
import com.ew.unity.android.data.UnityAgentAdsData;

import app.unity.defaults.AdsProxyDefaults;

/**
 * <p>The ads that Unity asks for; the default bodies are in {@link AdsProxyDefaults}
 */
@AnyThread
public interface AdsProxy {

    default void showBanner(@NonNull Activity activity, @Nullable String adName) {
        AdsProxyDefaults.showBanner(this, activity, adName);
    }

    default void hideBanner(@NonNull Activity activity, @Nullable String adName) {
        AdsProxyDefaults.hideBanner(this, activity, adName);
    }

    default void showInterstitial(@NonNull Activity activity, @Nullable String adName) {
        AdsProxyDefaults.showInterstitial(this, activity, adName);
    }

    /**
     * Unlike the other show calls, the outcome comes back later through callback rather than at
     * return.
     */
    default void showIncentiveVideo(@NonNull Activity activity, @Nullable String adName,
            @NonNull UnityAgentCallback<UnityAgentAdsData> callback) {
        AdsProxyDefaults.showIncentiveVideo(this, activity, adName, callback);
    }

    /**
     * The has checks answer synchronously, so a caller can test availability before asking for a
     * show.
     */
    default boolean hasBanner(@NonNull Activity activity) {
        return AdsProxyDefaults.hasBanner(this, activity);
    }

    default boolean hasInterstitial(@NonNull Activity activity) {
        return AdsProxyDefaults.hasInterstitial(this, activity);
    }

    default boolean hasIncentiveVideo(@NonNull Activity activity) {
        return AdsProxyDefaults.hasIncentiveVideo(this, activity);
    }

    /**
     * clamp is passed on unchanged to the default body.
     */
    default float getBannerHeight(@NonNull Activity activity, boolean clamp) {
        return AdsProxyDefaults.getBannerHeight(this, activity, clamp);
    }

    default String getOnlineParam(@NonNull Activity activity, @NonNull String key) {
        return AdsProxyDefaults.getOnlineParam(this, activity, key);
    }
}
