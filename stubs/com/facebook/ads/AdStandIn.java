// Stand-in for Facebook Audience Network: the plain stand-in's shared parts (answers on the main
// looper, the full-screen dialog and the solid "Ad" face of banners). Not a real class.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import standin.PlainAd;

import java.util.function.Consumer;

public final class AdStandIn {

    public static final String NETWORK = "Facebook";
    public static final int COLOR = 0xFF1565C0;
    private static final Handler MAIN = PlainAd.MAIN;

    private AdStandIn() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    /** Answers a load on the main looper: loaded for a non-empty placement id, else no fill. */
    public static void load(String placementId, Runnable loaded, Consumer<AdError> failed) {
        post(() -> {
            if (TextUtils.isEmpty(placementId)) failed.accept(new AdError(1001, "No fill"));
            else loaded.run();
        });
    }

    /** Remembers an activity handed in, and from then on follows the resumed one. */
    public static void watch(Context context) {
        PlainAd.watch(context);
    }

    /**
     * Opens the plain full-screen ad over the resumed activity: the network's name, the placement
     * and a Close button. It reports shown at once, clicked on a tap on the ad area (when given),
     * and closed when it is dismissed (Close or back).
     */
    public static void showDialog(Context context, String placement, Runnable shown, Runnable clicked, Runnable closed) {
        PlainAd.showDialog(context, NETWORK, COLOR, placement, shown, clicked, closed);
    }

    /** The solid face of a banner or native media view; a tap on it reports a click. */
    public static TextView face(Context context, Runnable clicked) {
        return PlainAd.face(context, NETWORK + " Ad", COLOR, clicked);
    }
}
