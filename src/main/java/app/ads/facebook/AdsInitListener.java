/*
 * Handles the Audience Network initialization result. A failed result triggers one more initialize
 * call with the app context, and that call registers no listener. The result message is logged
 * only in debug builds.
 */
package app.ads.facebook;

import com.facebook.ads.AudienceNetworkAds;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;

public final class AdsInitListener implements AudienceNetworkAds.InitListener {

    /**
     * Initializes the Audience Network SDK again when the first initialization failed.
     */
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        if(!initResult.isSuccess()){
            AudienceNetworkAds.initialize(AppStart.mApp);
        }
        if (DLog.isDebug()) {
            DLog.d("FacebookSDK onInitialized initResult: " + initResult.getMessage());
        }
    }
}
