/*
 * Loads and shows IronSource demand-only rewarded videos for one configured ad. It uses the second
 * underscore-separated part of the ad id as the SDK instance id, or "0" when there is none. Load
 * results, opening and rewards arrive through IronSourceRewardedListener, which sets loading and
 * loaded on this controller, and isReady just returns loaded.
 */
package app.ads.ironsource;

import ads.base.PageAdController;

import android.text.TextUtils;

import com.fineboost.utils.DLog;
import com.ironsource.mediationsdk.IronSource;

public class IronSourceRewardedVideo extends PageAdController {

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void onLoadStarted() {
        try {

            // Unlike the interstitial, onAdStartLoad is reported before the SDK load call is made.
            callback.onAdStartLoad(adData);
            final String instanceId = IronSourceUtils2.getInstanceId(adData.adId);
            if (!TextUtils.isEmpty(instanceId)) {
                IronSource.loadISDemandOnlyRewardedVideo(instanceId);
            } else {
                if (DLog.isDebug())
                    DLog.e("IronSource video loadAd: instanceId is null, will use default instanceId 0");
                IronSource.loadISDemandOnlyRewardedVideo("0");
            }
        } catch (Exception e) {
            // A thrown exception clears loading and is logged; onAdStartLoad may already have been
            // reported by then.
            loading = false;
            DLog.e("IronSource video loadAd error", e);
        }
    }

    @Override
    public void show(String from) {
        try {
            // The page is recorded before the show call; loaded is not cleared here but by the
            // listener when the video opens.
            adData.page=from;
            final String instanceId = IronSourceUtils2.getInstanceId(adData.adId);
            if (DLog.isDebug()) DLog.d("NGAds_Ironsrc_video_show_instanceId: " + instanceId);
            if (!TextUtils.isEmpty(instanceId)) {
                IronSource.showISDemandOnlyRewardedVideo(instanceId);
            } else {
                IronSource.showISDemandOnlyRewardedVideo("0");
                if (DLog.isDebug()) DLog.d("NGAds_Ironsrc_video_show: instanceId is null, will use default instanceId 0");
            }

        } catch (Exception e) {
            // Show errors are only logged, with no callback.
            DLog.e("Ironsrc video show error", e);
        }
    }


    @Override
    public String getNetworkName() {
        return "ironsrc";
    }
}
