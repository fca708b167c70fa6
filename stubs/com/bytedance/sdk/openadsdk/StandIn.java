// Stand-in for the ByteDance (Pangle) SDK: its name and colour on the plain ad dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;

import standin.PlainAd;

final class StandIn {
    static final String NAME = "Pangle";
    static final Handler MAIN = PlainAd.MAIN;
    private static final int COLOR = 0xFF263238;

    private StandIn() {
    }

    /** Opens the full-screen ad over the activity on the main looper (PlainAd.showDialog). */
    static void show(Activity activity, String placement, Runnable shown, Runnable clicked, Runnable closed) {
        MAIN.post(() -> PlainAd.showDialog(activity, NAME, COLOR, placement, shown, clicked, closed));
    }
}
