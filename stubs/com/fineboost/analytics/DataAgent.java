// Stand-in for the base SDK's analytics agent: logs what it is given, sends nothing. The install
// referrer's source is kept as the attribution channel that AdjustPla.getChannel reports.
package com.fineboost.analytics;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.fineboost.core.plugin.AppStart;

public final class DataAgent {

    private static final String TAG = "DataAgent";

    private DataAgent() {
    }

    public static void initData(Application app) {
        Log.d(TAG, "initData " + app.getPackageName());
    }

    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate " + activity.getClass().getName());
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity.getClass().getName());
    }

    public static void trackGoogleEvent(String source, String medium, String term, String content, String campaign) {
        Log.d(TAG, "referrer source=" + source + " medium=" + medium + " term=" + term
                + " content=" + content + " campaign=" + campaign);
        if (source != null && AppStart.cache != null) {
            AppStart.cache.putString("attribution_channel", source);
        }
    }
}
