// Stand-in for Chartboost's Helium SDK entry point: keeps the privacy and debug settings, start
// answers the listener's didInitialize (no error) on the main looper, and the version is the one
// app.ads.manager.AdsHelper.checkSdkVersions expects. app.ads.manager.AdapterDetector also looks
// this class up by name to tell that the SDK is present.
package com.chartboost.heliumsdk;

import android.content.Context;

import com.chartboost.sdk.AdStandIn;

public final class HeliumSdk {

    private static boolean subjectToCoppa;
    private static boolean subjectToGdpr;
    private static boolean debugMode;

    private HeliumSdk() {
    }

    public static String getVersion() {
        return "2.2.0";
    }

    public static void setSubjectToCoppa(boolean isSubject) {
        subjectToCoppa = isSubject;
    }

    public static void setSubjectToGDPR(boolean isSubject) {
        subjectToGdpr = isSubject;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void start(Context context, String appId, String appSignature, HeliumSdkListener listener) {
        AdStandIn.watch(context);
        AdStandIn.post(() -> listener.didInitialize(null));
    }

    public interface HeliumSdkListener {
        /** error is null when the start succeeded. */
        default void didInitialize(Error error) {
        }
    }
}
