/*
 * Starts the TouTiao ad SDK once per process, with COPPA and GDPR values worked out from the
 * player's consent state. parseAdSpaceId splits ad ids the same way as the other networks'
 * helpers. The consent values are static fields that initSdk only ever moves away from their
 * starting values, never back.
 */
package app.ads.toutiao;

import ads.control.AdConfigService;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;

public class TouTiaoSdkInit {
    public static int gdprValue = 1;
    public static int coppaValue = 0;
    public static boolean initialized = false;

    /**
     * 解析PlacementId
     * @param adId 以"_"分隔的字符串
     * @return 第二段，不足两段或为空时返回null
     */
    public static String parseAdSpaceId(String adId) {
        if (TextUtils.isEmpty(adId)) return null;
        String[] splits = adId.split("_");
        if (splits.length >= 2) {
            return splits[1];
        }
        return null;
    }

    /**
     * 头条广告初始化
     */
    public static void initSdk() {
        if (initialized) {
            return;
        }

        // Example: agreeChildren 12 sets coppaValue to 1, while 18 leaves it at its starting 0.
        if (Constant.agreeChildren < 16) {
            coppaValue = 1;
        }

        // gdprValue drops from 1 to 0 only when both policy and GDPR consent are confirmed.
        if (Constant.agreePolicy && Constant.confirm_gdpr) {
            gdprValue = 0;
        }

        String appName = null;
        Context context = AppStart.mApp;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    0);
            // What is passed as appName is the package name. If the lookup throws, it stays null
            // and init still runs.
            appName = appInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("TouTiaoSDK_getAppName is Exception!");
        }

        String ttAppId = AdConfigService.SingletonHolder.INSTANCE.toutiaoAppId;
        // SDK 初始化 | TT SDK init
        TTAdSdk.init(
                AppStart.mApp,
                new TTAdConfig.Builder()
                        .appId(ttAppId)
                        .appName(appName)
                        .allowShowPageWhenScreenLock(true)
                        .supportMultiProcess(false)
                        // 设置对 COPPA的限制
                        .coppa(coppaValue)
                        // 设置GDPR 的限制
                        .setGDPR(gdprValue)
                        .build());

        // Set only after TTAdSdk.init returns; an exception from it leaves initialized false.
        initialized = true;
    }
}
