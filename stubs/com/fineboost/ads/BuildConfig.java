// Stand-in for the base SDK's own ad network: its build constants, the version the mediation core
// checks.
package com.fineboost.ads;

public final class BuildConfig {
    public static final String VERSION_NAME = "1.0.8";

    private BuildConfig() {
    }
}
