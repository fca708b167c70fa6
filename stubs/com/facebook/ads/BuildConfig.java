// Stand-in for Facebook Audience Network's build constants: the version that
// app.ads.manager.AdsHelper.checkSdkVersions expects.
package com.facebook.ads;

public final class BuildConfig {

    public static final String VERSION_NAME = "6.2.0";

    private BuildConfig() {
    }
}
