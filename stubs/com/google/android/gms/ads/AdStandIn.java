// Stand-in for Google Mobile Ads: the plain stand-in's shared parts (answers on the main looper,
// the full-screen dialog and the solid "Ad" face of banners and native media). Not a real class.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import standin.PlainAd;

import java.util.function.Consumer;

public final class AdStandIn {

    public static final String NETWORK = "AdMob";
    public static final int COLOR = 0xFF1E7E34;
    private static final Handler MAIN = PlainAd.MAIN;

    private AdStandIn() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }

    /** Answers a load on the main looper: loaded for a non-empty ad unit id, else no fill. */
    public static void load(String unitId, Runnable loaded, Consumer<LoadAdError> failed) {
        post(() -> {
            if (TextUtils.isEmpty(unitId)) failed.accept(new LoadAdError(3, "No fill."));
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
