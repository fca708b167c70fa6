/*
 * Starts the Audience Network SDK and BiddingKit. If the SDK already reports initialized it
 * returns at once. Otherwise it initializes both directly and again through init settings, whose
 * listener repeats both calls when the result is not a success. Debug builds also turn on
 * BiddingKit debug mode, and any exception is logged and swallowed.
 */
package ads.fbidding.interstitial;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.biddingkit.bridge.BiddingKit;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;

/**
 * Fbidding广告sdk加载初始化
 */
public class FbiddingSdk {
    public static void initialize() {
        try {
            // This early return keeps repeated calls cheap; onLoadStarted calls this method each
            // time it finds the SDK uninitialized.
            if (AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                DLog.d("FbiddingSDK", "initAd", null,  "FbiddingSDK isInitialized Has been loaded!");
                return;
            }
            AudienceNetworkAds.initialize(AppStart.mApp); //fb初始化 init()
            BiddingKit.init(AppStart.mApp.getApplicationContext());
            AudienceNetworkAds.buildInitSettings(AppStart.mApp).withInitListener(new AudienceNetworkAds.InitListener() {
                @Override
                public void onInitialized(AudienceNetworkAds.InitResult initResult) {
                    if (!initResult.isSuccess()) {
                        AudienceNetworkAds.initialize(AppStart.mApp); //fb初始化
                        BiddingKit.init(AppStart.mApp.getApplicationContext());
                    }
                    if(DLog.isDebug()){
                        DLog.d("FacebookSDK onInitialized initResult: " + initResult.getMessage());
                    }
                }
            }).initialize();
            if (DLog.isDebug()) {
                BiddingKit.setDebugBuild(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e(e);
        }
    }
}
