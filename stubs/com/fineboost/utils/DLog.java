// Stand-in for the base ad SDK's log helper, over android.util.Log. Debug output is on when the
// app is debuggable (set by BaseApplication) or when the "fineboost" tag is loggable at DEBUG.
package com.fineboost.utils;

import android.util.Log;

public final class DLog {

    private static final String TAG = "fineboost";
    public static boolean debug;

    private DLog() {
    }

    public static boolean isDebug() {
        return debug || Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /** Logs the non-null parts joined by spaces, e.g. (tag, adType, page, message). */
    public static void d(String first, String... rest) {
        StringBuilder sb = new StringBuilder(String.valueOf(first));
        for (String s : rest) {
            if (s != null) sb.append(' ').append(s);
        }
        Log.d(TAG, sb.toString());
    }

    /** Logs a call of the named function. */
    public static void fc(String function) {
        Log.d(TAG, "call " + function);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }
}
