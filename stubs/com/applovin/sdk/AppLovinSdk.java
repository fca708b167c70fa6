// Stand-in for AppLovin's SDK entry point: one instance, its ad service, and the version that
// app.ads.manager.AdsHelper.checkSdkVersions expects. app.ads.manager.AdapterDetector also looks
// this class up by name to tell that the SDK is present.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {

    public static final String VERSION = "9.12.8";

    private static AppLovinSdk instance;

    private final AppLovinAdService adService = new AppLovinAdService();

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        AdStandIn.watch(context);
        getInstance(context);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
