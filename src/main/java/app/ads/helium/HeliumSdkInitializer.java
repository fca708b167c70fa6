/*
 * Applies the privacy flags from Constant and the DLog debug mode to the Helium SDK, then starts
 * it with the values stored under ChartboostAppId and ChartboostAppSignature. The static
 * initialized flag is the only outcome the Helium ad adapters see; if either value is missing,
 * start is never called and the flag stays false.
 */
package app.ads.helium;

import com.chartboost.heliumsdk.HeliumSdk;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.AppUtils;
import com.fineboost.utils.DLog;

public class HeliumSdkInitializer {

    /** Set once the SDK reports a successful start; the Helium ads load only after it. */
    public static boolean initialized = false;

    public static void initSdk() {
        //COPPA
        if (Constant.agreeChildren <= 13) {
            HeliumSdk.setSubjectToCoppa(true);
        }
        //GDPR Compliance
        if (Constant.agreePolicy && Constant.confirm_gdpr) {
            HeliumSdk.setSubjectToGDPR(true);
        } else {
            HeliumSdk.setSubjectToGDPR(false);
        }
        HeliumSdk.setDebugMode(DLog.isDebug());

        String chartboostAppId = AppUtils.getMetaDataInApp(AppStart.mApp, "ChartboostAppId");
        String chartboostAppSignature = AppUtils.getMetaDataInApp(AppStart.mApp, "ChartboostAppSignature");
        if (chartboostAppId == null || chartboostAppSignature == null) {
            DLog.d("HeliumSDK chartboostAppId or chartboostAppSignature is null!");
            return;
        }
        try {
            DLog.d("HeliumSDK Helium SDK onStart init !");
            HeliumSdk.start(AppStart.mApp, chartboostAppId, chartboostAppSignature, new HeliumSdk.HeliumSdkListener() {
                @Override
                public void didInitialize(Error error) {
                    // A start that reports an error sets initialized false, also clearing any
                    // earlier success.
                    initialized = error == null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e(e + " error: " + e.getMessage());
        }
    }
}
