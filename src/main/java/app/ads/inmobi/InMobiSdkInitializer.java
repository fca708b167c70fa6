/*
 * Initializes the InMobi SDK with a consent object built from the Constant flags and the app id
 * held by AdConfigService, logging the outcome while DLog debug is on. The InMobi banner and
 * interstitial adapters call it on each load. Without an app id no init is attempted; a
 * JSONException or NullPointerException raised along the way is printed and swallowed.
 */
package app.ads.inmobi;

import android.text.TextUtils;

import ads.control.AdConfigService;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import org.json.JSONException;
import org.json.JSONObject;

public class InMobiSdkInitializer {

    public static void initSdk() {
        try {
            String gdpr = "0";
            boolean gdpr_consent = false;
            // Consent is reported only when both agreePolicy and confirm_gdpr hold: then gdpr is
            // "1" and gdpr_consent_available true, otherwise "0" and false.
            if (Constant.agreePolicy) {
                if (Constant.confirm_gdpr) {
                    gdpr = "1";
                    gdpr_consent = true;
                }
            }

            JSONObject consentObject = new JSONObject();
            consentObject.put("gdpr", gdpr);
            consentObject.put("gdpr_consent_available", gdpr_consent);
            // The SDK log level is set to DEBUG on every call, independent of DLog.
            InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);

            String appId = AdConfigService.SingletonHolder.INSTANCE.inmobiAppId;
            if(!TextUtils.isEmpty(appId)){
                // Init runs against BaseAgent.currentActivity; the completion listener only logs,
                // so the result is never passed back to the caller.
                InMobiSdk.init(BaseAgent.currentActivity, appId, consentObject, new SdkInitializationListener() {
                    @Override
                    public void onInitializationComplete(Error error) {
                        if (null != error) {
                            if (DLog.isDebug()) {
                                DLog.d("InMoBiAdSdk error onInitializationComplete:" + error.getMessage());
                            }

                        } else {
                            if (DLog.isDebug()) {
                                DLog.d("InMoBiAdSdk Init Complete");
                            }
                        }
                    }
                });

                if (DLog.isDebug()) {
                    DLog.d("InMoBiAdSdk init appId:" + appId + " gdpr:" + gdpr + " gdprAvailable:" + gdpr_consent);
                }
            }else{
                if (DLog.isDebug()) {
                    DLog.d("InMoBiAdSdk un init appId is empty:" + appId);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
