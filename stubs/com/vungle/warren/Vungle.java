// Stand-in for the Vungle SDK's entry point: init and load answer on the main looper, play opens
// the plain ad dialog over the base SDK's current activity.
package com.vungle.warren;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fineboost.core.plugin.BaseAgent;
import com.vungle.warren.error.VungleException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Vungle {

    public enum Consent { OPTED_IN, OPTED_OUT }

    static Context context;
    static Consent consent;
    /** Placements loaded and not yet played. */
    static final Set<String> loaded = Collections.synchronizedSet(new HashSet<>());

    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
        consent = status;
    }

    /**
     * This stub ignores the app id and always reports success, while Vungle checks the id and can
     * report an error.
     */
    public static void init(String appId, Context context, InitCallback callback) {
        Vungle.context = context.getApplicationContext();
        StandIn.MAIN.post(callback::onSuccess);
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        StandIn.MAIN.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                callback.onError(placementId, new VungleException("placement id is empty"));
            } else {
                loaded.add(placementId);
                callback.onAdLoad(placementId);
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    /**
     * This stub ignores settings, which Vungle applies to the play (such as muting).
     */
    public static void playAd(String id, AdConfig settings, PlayAdCallback callback) {
        Activity activity = BaseAgent.currentActivity;
        if (activity == null || !loaded.remove(id)) {
            StandIn.MAIN.post(() -> callback.onError(id, new VungleException("no ad to play for " + id)));
            return;
        }
        boolean[] clicked = {false};
        StandIn.show(activity, id, () -> {
            callback.onAdStart(id);
            callback.onAdViewed(id);
        }, () -> {
            clicked[0] = true;
            callback.onAdClick(id);
        }, () -> {
            callback.onAdRewarded(id);
            callback.onAdEnd(id, true, clicked[0]);
            callback.onAdEnd(id);
        });
    }
}
