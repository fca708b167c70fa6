/*
 * Called by both FineSdk adapters at the start of every load; starts the singleton with the
 * application held by AppStart and ignores the init result, so callers never learn whether it
 * succeeded.
 */
package app.ads.fineboost;

import com.fineboost.ads.AdInitResultListener;
import com.fineboost.ads.FineSdk;
import com.fineboost.core.plugin.AppStart;

public class FineSdkInitializer {

    public static void initSdk() {
        FineSdk.getInstance().init(AppStart.mApp, null, new AdInitResultListener() {
            @Override
            public void onResult(String result, String message) {

            }
        });
    }
}
