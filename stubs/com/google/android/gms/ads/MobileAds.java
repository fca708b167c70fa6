// Stand-in for Google Mobile Ads' entry point: keeps the request configuration and answers
// initialisation on the main looper.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    private static RequestConfiguration configuration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static RequestConfiguration getRequestConfiguration() {
        return configuration;
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }

    /**
     * Starts nothing: completion comes on the next main-looper turn with an empty status, unlike
     * the real SDK.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdStandIn.watch(context);
        AdStandIn.post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
