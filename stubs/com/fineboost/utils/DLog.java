// Stand-in for the base ad SDK's log helper, over android.util.Log.
package com.fineboost.utils;

import android.util.Log;

public final class DLog {

    private static final String TAG = "fineboost";

    private DLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
