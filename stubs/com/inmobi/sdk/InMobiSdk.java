// Stand-in for the InMobi SDK's entry point: init answers success on the main looper.
package com.inmobi.sdk;

import android.content.Context;

import com.inmobi.ads.StandIn;

import org.json.JSONObject;

public final class InMobiSdk {

    public enum LogLevel { DEBUG }

    static LogLevel logLevel;

    private InMobiSdk() {
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        StandIn.MAIN.post(() -> listener.onInitializationComplete(null));
    }

    public static String getVersion() {
        return "9.0.7";
    }
}
