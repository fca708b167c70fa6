/*
 * Initializes the AppLovin SDK once per process, applying the privacy flags first. The adapters
 * call initSdk before loading whenever initialized is false. The flag turns true only after a
 * non-empty "applovin.sdk.key" meta-data value lets initializeSdk run, so with a missing key every
 * load retries initialization.
 */
package ad.applovin;

import android.text.TextUtils;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.AppUtils;
import com.fineboost.utils.DLog;

public class AppLovinSdkHelper {
    public static boolean initialized = false;

    public static void initSdk(){
        try {
            if (initialized) {
                if (DLog.isDebug()) DLog.d("ApplovinSDK is Initialized...");
                return;
            }
            String key = AppUtils.getMetaDataInApp(AppStart.mApp, "applovin.sdk.key");
            // agreeChildren values below 16 mark the user as age-restricted, and values of 16 and
            // above do not.
            if(Constant.agreeChildren < 16){
                AppLovinPrivacySettings.setIsAgeRestrictedUser(true, AppStart.mApp.getApplicationContext());
            } else{
                AppLovinPrivacySettings.setIsAgeRestrictedUser(false, AppStart.mApp.getApplicationContext());
            }
            // Consent is passed as true only when both agreePolicy and confirm_gdpr are set, and
            // as false in every other case.
            if(Constant.agreePolicy && Constant.confirm_gdpr){
                AppLovinPrivacySettings.setHasUserConsent(true, AppStart.mApp.getApplicationContext());
            } else {
                AppLovinPrivacySettings.setHasUserConsent(false, AppStart.mApp.getApplicationContext());
            }
            if(DLog.isDebug())DLog.d("ApplovinSDK", "initAd", "applovin", null, null, "sdk_key = " + key);
            if (!TextUtils.isEmpty(key)) {
                if(DLog.isDebug())DLog.d("ApplovinSDK", "initAd", "applovin", null, null, "init ad...");
                AppLovinSdk.initializeSdk(AppStart.mApp);
                initialized = true;
            } else {
                if(DLog.isDebug()) DLog.d("ApplovinSDK", "initAd", "applovin", null, null, "applovin sdk key is null !");
            }
        } catch (Exception e ){
            // Any exception is printed and leaves initialized false, so the next load calls
            // initSdk again.
            e.printStackTrace();
        }
    }
}
