// Stand-in for Facebook Audience Network's settings: keeps the test devices and the
// mixed-audience flag.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public final class AdSettings {

    private static final Set<String> testDevices = new HashSet<>();
    private static boolean mixedAudience;

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }

    public static void setMixedAudience(boolean isMixedAudience) {
        mixedAudience = isMixedAudience;
    }
}
