/*
 * Static helpers for the Chartboost adapters: reading app meta-data, turning an ad id into a
 * Chartboost location, and starting the SDK. initSdk registers ChartboostDelegateImpl as the
 * delegate first, so the delegate is set even when the start call is skipped. It reads the app id
 * and signature from the manifest through BaseAgent.currentActivity.
 */
package ad.chartboost;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.chartboost.sdk.Chartboost;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;

public class ChartboostHelper {
    public static String getManifestString(Activity activity, String name) {
        try {
            String pkgName = activity.getPackageName();
            // A missing meta-data bundle throws and ends in the catch, which returns null. An
            // absent key makes getString return null.
            String result = activity.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA).metaData.getString(name);
            if(DLog.isDebug()) DLog.d("ChartBoostSdk " + name + ":" + result);
            return result;
        } catch (Exception e) {
            DLog.e("ChartBoostSdk getManifestInfo:" + e.getMessage());
            return null;
        }
    }

    public static String stripAdIdPrefix(String adId){
        if(!TextUtils.isEmpty(adId)) {
            try {
                // Keeps what follows the first underscore, so "cb_main" gives "main". With no
                // underscore, indexOf is -1, the start index becomes 0, and the whole id is
                // returned.
                return adId.substring(adId.indexOf("_") + 1);
            } catch (Exception e) {
                DLog.e(e);
                return "";
            }
        }
        // A null or empty id gives an empty string.
        return "";
    }

    public static void initSdk(Context context){
        try{
            Chartboost.setDelegate(new ChartboostDelegateImpl());
            String appId = getManifestString(BaseAgent.currentActivity, "ChartboostAppId");
            String appSignature = getManifestString(BaseAgent.currentActivity, "ChartboostAppSignature");

            // No consent call is made at all unless both agreePolicy and confirm_gdpr hold.
            if(Constant.agreePolicy && Constant.confirm_gdpr){
                Chartboost.setPIDataUseConsent(context, Chartboost.CBPIDataUseConsent.YES_BEHAVIORAL);
            }

            // The SDK starts only when both the signature and the app id are non-empty; otherwise
            // only a debug line is written.
            if(TextUtils.isEmpty(appSignature) || TextUtils.isEmpty(appId)) {
                DLog.d("ChartBoostSdk init error: signature or " );
            } else {
                Chartboost.startWithAppId(context, appId, appSignature);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("ChartBoostSdk init error:"+e.getMessage() );
        }
    }
}
