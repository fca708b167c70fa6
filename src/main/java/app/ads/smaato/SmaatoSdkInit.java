/*
 * Holds the shared Smaato state. initSdk sets up the SDK once and flips initialized, which both
 * Smaato ad classes check before loading, and parseAdSpaceId takes the space id out of an ad id.
 * Init reads the publisher id from the app manifest meta-data, writes privacy values into the
 * default shared preferences, then starts the SDK over HTTPS only.
 */
package app.ads.smaato;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.AppUtils;
import com.fineboost.utils.DLog;
import com.smaato.sdk.core.Config;
import com.smaato.sdk.core.SmaatoSdk;

public class SmaatoSdkInit {
    public static boolean initialized = false;

    /**
     * 解析PlacementId
     * @param adId 以"_"分隔的字符串
     * @return 第二段，不足两段或为空时返回null
     */
    public static String parseAdSpaceId(String adId) {
        // Example: "_b" splits to "" and "b" and gives "b". "a_" splits to just "a", since split
        // drops trailing empty strings, and gives null.
        if (TextUtils.isEmpty(adId)) return null;
        String[] splits = adId.split("_");
        if (splits.length >= 2) {
            return splits[1];
        }

        return null;
    }

    /**
     * Smaato SDK Init
     * publisherId 从 AndroidManifest 的 meta-data 读取
     */
    public static void initSdk() {
        if (initialized) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_SmattoSDK Has been initialized...");

            }
            return;
        }
        try {
            String publisherId = AppUtils.getMetaDataInApp(AppStart.mApp, "com.smaato.sdk.android.PUBLISHER_ID");
            if (publisherId == null || publisherId.equals("")) {
                if (DLog.isDebug()) {
                    if (DLog.isDebug()) {
                        DLog.d("NGAds_SmattoSDK publisherId is null...");
                    }

                }
                // initialized stays false here, so each later load from either ad class calls
                // initSdk again.
                return;
            }

            // 写入 IAB 隐私设置: without the player's agreement GDPR applies (no consent) and sale is opted out
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppStart.mApp).edit();
            editor.putInt("IABTCF_gdprApplies", Constant.agreePolicy && Constant.confirm_gdpr ? 0 : 1);
            editor.putString("IABUSPrivacy_String", Constant.agreePolicy && Constant.confirm_gdpr ? "1YNN" : "1YYN");
            // commit writes synchronously, so the values are stored before SmaatoSdk.init runs
            // below.
            editor.commit();

            Config smaatoConfig = Config.builder()
                    .setHttpsOnly(true)
                    .build();
            SmaatoSdk.init(AppStart.mApp, smaatoConfig, publisherId);

            SmaatoSdk.setAge(Constant.agreeChildren);
            initialized = true;
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
