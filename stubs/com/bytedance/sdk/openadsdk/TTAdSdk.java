// Stand-in for the ByteDance (Pangle) SDK's entry point: keeps the config and hands out the manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context, TTAdConfig config) {
        MANAGER.config = config;
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
