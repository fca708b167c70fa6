// Stand-in for the Unity Ads SDK's build constants: the version the mediation core checks.
package com.unity3d.ads;

public final class BuildConfig {
    public static final String VERSION_NAME = "3.6.0";

    private BuildConfig() {
    }
}
