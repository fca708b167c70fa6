// Stand-in for the Unity Ads SDK: init answers on the main looper; once it is done every placement
// that was asked for is ready (reported to the listeners); show opens the plain ad dialog.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class UnityAds {

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    public enum PlacementState { NOT_AVAILABLE, READY }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsInitializationError { INVALID_ARGUMENT }

    private static final CopyOnWriteArrayList<IUnityAdsListener> listeners = new CopyOnWriteArrayList<>();
    /** Placements asked for, in order; each is ready once the SDK is initialized. */
    private static final Set<String> placements = new CopyOnWriteArraySet<>();
    private static volatile boolean initialized;

    private UnityAds() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.addIfAbsent(listener);
    }

    public static void initialize(Context context, String gameId, IUnityAdsInitializationListener listener) {
        StandIn.MAIN.post(() -> {
            if (TextUtils.isEmpty(gameId)) {
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "game id is empty");
                return;
            }
            initialized = true;
            listener.onInitializationComplete();
            for (String placement : placements) {
                ready(placement);
            }
        });
    }

    /**
     * Unity Ads answers whether the placement has an ad ready to show. This stub instead records
     * the placement and reports only whether init has finished.
     */
    public static boolean isReady(String placementId) {
        if (TextUtils.isEmpty(placementId)) return false;
        placements.add(placementId);
        return initialized;
    }

    public static boolean isReady() {
        return initialized && !placements.isEmpty();
    }

    public static void show(Activity activity) {
        show(activity, placements.isEmpty() ? null : placements.iterator().next());
    }

    public static void show(Activity activity, String placementId) {
        if (!initialized || activity == null || TextUtils.isEmpty(placementId)) {
            UnityAdsError error = initialized ? UnityAdsError.SHOW_ERROR : UnityAdsError.NOT_INITIALIZED;
            StandIn.MAIN.post(() -> {
                for (IUnityAdsListener l : listeners) l.onUnityAdsError(error, "cannot show " + placementId);
            });
            return;
        }
        StandIn.show(activity, placementId, () -> {
            for (IUnityAdsListener l : listeners) l.onUnityAdsStart(placementId);
        }, () -> {
            for (IUnityAdsListener l : listeners) {
                if (l instanceof IUnityAdsExtendedListener) ((IUnityAdsExtendedListener) l).onUnityAdsClick(placementId);
            }
        }, () -> {
            // This stub always reports COMPLETED and then marks the placement ready again, while
            // Unity Ads can also report SKIPPED or ERROR.
            for (IUnityAdsListener l : listeners) l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            ready(placementId);
        });
    }

    private static void ready(String placementId) {
        for (IUnityAdsListener l : listeners) {
            if (l instanceof IUnityAdsExtendedListener) {
                ((IUnityAdsExtendedListener) l).onUnityAdsPlacementStateChanged(placementId, PlacementState.NOT_AVAILABLE, PlacementState.READY);
            }
            l.onUnityAdsReady(placementId);
        }
    }
}
