// Stand-in for the ironSource SDK's demand-only API: loads answer on the main looper (failed for an
// empty instance id); shows open the plain ad dialog over the activity last given to init/onResume.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class IronSource {

    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL }

    private static ISDemandOnlyRewardedVideoListener videoListener;
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static Activity activity;
    private static final Set<String> readyVideos = Collections.synchronizedSet(new HashSet<>());
    private static final Set<String> readyInterstitials = Collections.synchronizedSet(new HashSet<>());

    private IronSource() {
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        videoListener = listener;
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    /**
     * Only records the activity; the app key and ad units are ignored, whereas ironSource starts
     * its SDK with them.
     */
    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
        IronSource.activity = activity;
    }

    public static void onResume(Activity activity) {
        IronSource.activity = activity;
    }

    public static void onPause(Activity activity) {
        if (IronSource.activity == activity) IronSource.activity = null;
    }

    /**
     * Any non-empty id succeeds without a network request, unlike ironSource, which fetches an ad
     * for the instance.
     */
    public static void loadISDemandOnlyInterstitial(String instanceId) {
        StandIn.MAIN.post(() -> {
            if (TextUtils.isEmpty(instanceId)) {
                interstitialListener.onInterstitialAdLoadFailed(instanceId, noAd(instanceId));
            } else {
                readyInterstitials.add(instanceId);
                interstitialListener.onInterstitialAdReady(instanceId);
            }
        });
    }

    public static void showISDemandOnlyInterstitial(String id) {
        ISDemandOnlyInterstitialListener l = interstitialListener;
        if (activity == null || !readyInterstitials.remove(id)) {
            StandIn.MAIN.post(() -> l.onInterstitialAdShowFailed(id, noAd(id)));
            return;
        }
        StandIn.show(activity, id, () -> l.onInterstitialAdOpened(id), () -> l.onInterstitialAdClicked(id),
                () -> l.onInterstitialAdClosed(id));
    }

    public static void loadISDemandOnlyRewardedVideo(String instanceId) {
        StandIn.MAIN.post(() -> {
            if (TextUtils.isEmpty(instanceId)) {
                videoListener.onRewardedVideoAdLoadFailed(instanceId, noAd(instanceId));
            } else {
                readyVideos.add(instanceId);
                videoListener.onRewardedVideoAdLoadSuccess(instanceId);
            }
        });
    }

    /** The reward comes when the video is closed after being shown. */
    public static void showISDemandOnlyRewardedVideo(String id) {
        ISDemandOnlyRewardedVideoListener l = videoListener;
        if (activity == null || !readyVideos.remove(id)) {
            StandIn.MAIN.post(() -> l.onRewardedVideoAdShowFailed(id, noAd(id)));
            return;
        }
        StandIn.show(activity, id, () -> l.onRewardedVideoAdOpened(id), () -> l.onRewardedVideoAdClicked(id), () -> {
            l.onRewardedVideoAdRewarded(id);
            l.onRewardedVideoAdClosed(id);
        });
    }

    private static IronSourceError noAd(String instanceId) {
        return new IronSourceError(509, "No ads to show for instance " + instanceId);
    }
}
