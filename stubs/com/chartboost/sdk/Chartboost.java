// Stand-in for Chartboost's SDK entry point: start answers the delegate's didInitialize on the main
// looper; caching an interstitial or rewarded video location answers cached (or failed, for an
// empty location or before start) through the delegate; showing a cached one opens the plain
// dialog (displayed, clicked on a tap, and on close the reward for a video, then dismissed).
// app.ads.manager.AdapterDetector also looks this class up by name to tell that the SDK is present.
package com.chartboost.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {

    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();
    private static ChartboostDelegate delegate = new ChartboostDelegate() {
    };
    private static Context context;
    private static CBPIDataUseConsent dataUseConsent;

    private Chartboost() {
    }

    public enum CBPIDataUseConsent {
        YES_BEHAVIORAL
    }

    public static String getSDKVersion() {
        return "8.1.0";
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void setPIDataUseConsent(Context ctx, CBPIDataUseConsent consent) {
        dataUseConsent = consent;
    }

    public static void startWithAppId(Context ctx, String appId, String appSignature) {
        context = ctx.getApplicationContext();
        AdStandIn.watch(ctx);
        AdStandIn.post(() -> delegate.didInitialize());
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static void cacheInterstitial(String location) {
        cache(location, false);
    }

    public static void showInterstitial(String location) {
        show(location, false);
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void cacheRewardedVideo(String location) {
        cache(location, true);
    }

    public static void showRewardedVideo(String location) {
        show(location, true);
    }

    private static void cache(String location, boolean video) {
        AdStandIn.post(() -> {
            if (context == null || TextUtils.isEmpty(location)) {
                fail(location, video, context == null ? CBImpressionError.SESSION_NOT_STARTED : CBImpressionError.NO_AD_FOUND);
            } else if (video) {
                rewardedVideos.add(location);
                delegate.didCacheRewardedVideo(location);
            } else {
                interstitials.add(location);
                delegate.didCacheInterstitial(location);
            }
        });
    }

    private static void show(String location, boolean video) {
        ChartboostDelegate d = delegate;
        if (!(video ? rewardedVideos : interstitials).remove(location)) {
            fail(location, video, CBImpressionError.NO_AD_FOUND);
        } else if (video) {
            AdStandIn.showDialog(context, location, () -> d.didDisplayRewardedVideo(location),
                    () -> d.didClickRewardedVideo(location), () -> {
                        d.didCompleteRewardedVideo(location, 1);
                        d.didDismissRewardedVideo(location);
                    });
        } else {
            AdStandIn.showDialog(context, location, () -> d.didDisplayInterstitial(location),
                    () -> d.didClickInterstitial(location), () -> d.didDismissInterstitial(location));
        }
    }

    private static void fail(String location, boolean video, CBImpressionError error) {
        if (video) delegate.didFailToLoadRewardedVideo(location, error);
        else delegate.didFailToLoadInterstitial(location, error);
    }
}
