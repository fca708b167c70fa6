// Stand-in for AppLovin's privacy settings: keeps the age restriction and the consent.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {

    private static boolean ageRestrictedUser;
    private static boolean hasUserConsent;

    private AppLovinPrivacySettings() {
    }

    public static void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context) {
        ageRestrictedUser = isAgeRestrictedUser;
    }

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }
}
