// Stand-in for the base SDK's analytics platform registry: a platform is in when its SDK class
// can be loaded.
package com.fineboost.analytics.platform;

import com.fineboost.utils.MiscUtils;

public final class PlatformManager {

    private PlatformManager() {
    }

    public static boolean isPlatformSdkIn(String platform) {
        switch (platform) {
            case "adjust": return MiscUtils.checkClass("com.adjust.sdk.Adjust");
            case "firebase": return MiscUtils.checkClass("com.google.firebase.analytics.FirebaseAnalytics");
            case "umeng": return MiscUtils.checkClass("com.umeng.commonsdk.debug.UMLogUtils");
            default: return false;
        }
    }
}
