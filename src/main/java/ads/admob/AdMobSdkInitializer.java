/*
 * Starts the Mobile Ads SDK for the AdMob controllers in this package, each of which calls
 * initialize while the static initialized flag is false. The flag turns true only in the SDK
 * completion listener, so calls made before that listener runs start initialization again. When
 * Constant.agreeChildren is 13 or less, the child-directed tag is added to the current SDK request
 * configuration before starting.
 */
package ads.admob;

import android.app.Activity;

import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdMobSdkInitializer {
    public static boolean initialized;
    /**
     * Holds the configuration built last. It stays null when the child-directed branch is skipped.
     */
    public static RequestConfiguration requestConfiguration;

    public static void initialize(Activity activity) {
        try {
            if (initialized) {
                if (DLog.isDebug()) DLog.d("NGAds_AdMobSDK has been initAd....");
                return;
            }

            // Tag ad requests as child-directed
            if (Constant.agreeChildren <= 13) {
                // Builds on the SDK's current configuration, so other settings already in it are
                // kept.
                requestConfiguration = MobileAds.getRequestConfiguration()
                        .toBuilder()
                        .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                        .build();
                MobileAds.setRequestConfiguration(requestConfiguration);
            }

            if (DLog.isDebug()) DLog.d("NGAds_AdMobSDK now is init loading....");
            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    initialized = true;
                    if (DLog.isDebug()) DLog.d("NGAds_AdMobSDK init success!!");
                }
            });
        } catch (Exception e) {
            // Any exception leaves the flag false, so the next controller load tries again. The
            // error is only logged.
            initialized = false;
            DLog.e(e);
        }
    }
}
