// Stand-in for the ByteDance (Pangle) SDK's manager: the version and the ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdConfig config;

    TTAdManager() {
    }

    public String getSDKVersion() {
        return "3.1.7.4";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
