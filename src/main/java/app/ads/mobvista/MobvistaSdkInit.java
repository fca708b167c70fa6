/*
 * Initializes the Mintegral SDK once per process and records success in a static flag that each
 * Mobvista controller checks before loading. The app id and key are read by name through AppUtils.
 * Consent is passed to the SDK only when both the policy flag and the GDPR flag are set.
 */
package app.ads.mobvista;

import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.AppUtils;
import com.fineboost.utils.DLog;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.SDKInitStatusListener;

public class MobvistaSdkInit {

    public static boolean initialized = false;

    public static void init() {

        // After a successful init, repeat calls return at once; a failed or skipped attempt can be
        // retried.
        if (initialized) {
            return;
        }

        try {
            MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();

            if (Constant.agreePolicy && Constant.confirm_gdpr) {
                sdk.setUserPrivateInfoType(AppStart.mApp,
                        "authority_all_info", 1);
                if (DLog.isDebug())
                    DLog.d("MobvistaSDK gdpr is swith on !");
            }

            int mobvistaAppId = AppUtils.getMetaDataByInt(AppStart.mApp, "mintegral.sdk.appid");
            String mobvistaAppKey = AppUtils.getMetaDataInApp(AppStart.mApp, "mintegral.sdk.appkey");

            // The integer id becomes its decimal string for the configuration map; for example,
            // 12345 becomes "12345".
            String appId = String.valueOf(mobvistaAppId);

            if (DLog.isDebug())
                DLog.d("MobvistaSDK", "initAd", "mobvista", null, null, "mobvistaAppId =  "  +appId+ " mobvistaAppKey = " +mobvistaAppKey);

            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mobvistaAppKey)) {
                // Returning here leaves initialized false, so loads keep reporting the init error.
                return;
            }

            if (DLog.isDebug())
                DLog.d("MobvistaSDK", "onAdInit", "mobvista", null, null, "init ad");

            sdk.init(sdk.getMTGConfigurationMap(appId, mobvistaAppKey),AppStart.mApp, new SDKInitStatusListener() {

            });

            // Set as soon as init returns, without waiting for the status listener, which has no
            // overrides here.
            initialized = true;

        } catch (Exception e) {
            e.printStackTrace();
            DLog.e(e);
        }

    }
}
