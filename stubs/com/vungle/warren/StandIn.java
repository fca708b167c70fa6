// Stand-in for the Vungle SDK: its name and colour on the plain ad dialog and banner look.
package com.vungle.warren;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import standin.PlainAd;

final class StandIn {
    static final String NAME = "Vungle";
    static final Handler MAIN = PlainAd.MAIN;
    private static final int COLOR = 0xFF1B5E20;

    private StandIn() {
    }

    /** Paints a banner or native view: a plain solid area with the word "Ad" and the network's name. */
    static void banner(TextView view) {
        PlainAd.paint(view, "Ad\n" + NAME, COLOR);
    }

    /** Opens the full-screen ad over the activity on the main looper (PlainAd.showDialog). */
    static void show(Activity activity, String placement, Runnable shown, Runnable clicked, Runnable closed) {
        MAIN.post(() -> PlainAd.showDialog(activity, NAME, COLOR, placement, shown, clicked, closed));
    }
}
