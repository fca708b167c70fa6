/*
 * Loads and shows IronSource demand-only interstitials for one configured ad, taking the SDK
 * instance id from the ad id through IronSourceUtils2.getInstanceId. Load and show only start SDK
 * calls. Their outcome arrives later in IronSourceInterstitialListener, which finds this
 * controller through AdManager and sets loading and loaded, so isReady reflects only what that
 * listener last reported.
 */
package app.ads.ironsource;

import ads.base.FullScreenAdController;

import android.text.TextUtils;

import com.fineboost.utils.DLog;
import com.ironsource.mediationsdk.IronSource;

public class IronSourceInterstitial extends FullScreenAdController {

    @Override
    public boolean isReady() {
        // True from onInterstitialAdReady until the ad opens or a load or show fails.
        return loaded;
    }

    @Override
    public void onLoadStarted() {
        try {
            final String instanceId = IronSourceUtils2.getInstanceId(adData.adId);
            if (DLog.isDebug()) DLog.d("NGAds_Ironsrc_interstitial_loadAd_instanceId: " + instanceId);
            if (!TextUtils.isEmpty(instanceId)) {
                IronSource.loadISDemandOnlyInterstitial(instanceId);
            } else {
                if (DLog.isDebug())
                    DLog.e("IronSource Interstitial loadAd: instanceId is null, will use default instanceId 0");
                // An ad id with no second underscore-separated part falls back to instance "0".
                IronSource.loadISDemandOnlyInterstitial("0");
            }
            // Reported only after the SDK load call returns without throwing.
            callback.onAdStartLoad(adData);

        } catch (Exception e) {
            // On an exception, loading is cleared and nothing is reported to the callback.
            loading = false;
            DLog.e("IronSource interstitial loadAd error", e);
        }
    }

    @Override
    public void show(String from) {
        try {
            // The requesting page is stored on adData before the SDK show call, even if that call
            // then throws.
            adData.page=from;
            final String instanceId = IronSourceUtils2.getInstanceId(adData.adId);
            if (DLog.isDebug()) DLog.d("NGAds_Ironsrc_interstitial_show_instanceId: " + instanceId);

            if (!TextUtils.isEmpty(instanceId)) {
                IronSource.showISDemandOnlyInterstitial(instanceId);
            } else {
                IronSource.showISDemandOnlyInterstitial("0");
                if (DLog.isDebug())
                    DLog.e("NGAds_Ironsrc_interstitial show: instanceId is null, will use default instanceId 0");
            }

        } catch (Exception e) {
            // Show errors are only logged, and no error reaches the callback.
            DLog.e("Ironsrc interstitial show error", e);
        }
    }

    @Override
    public String getNetworkName() {
        return "ironsrc";
    }
}
