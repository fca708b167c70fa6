// Stand-in for the Adjust SDK: logs the events it is given, sends nothing.
package com.adjust.sdk;

import android.util.Log;

public final class Adjust {

    private Adjust() {
    }

    public static void trackEvent(AdjustEvent event) {
        Log.d("Adjust", "trackEvent " + event);
    }
}
