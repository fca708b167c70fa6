/*
 * Loads a 320 by 50 InMobi banner for the placement encoded in adData.adId and hands the view to
 * the host through getView. Each load initializes the InMobi SDK, parses the placement number,
 * builds a fresh InMobiBanner on the current activity with auto-refresh and animation off, and
 * starts it; listener then sets loaded or reports the failure. isReady reflects only the loaded
 * flag.
 */
package app.ads.inmobi;

import android.view.View;
import android.widget.RelativeLayout;

import ads.base.BannerAdController;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.yifants.ads.common.AdSize;

import java.util.Map;

public class InMobiBannerAd extends BannerAdController {

    /**
     * Second underscore-separated part of adId, e.g. "b_123_x" gives "123"; kept from the previous
     * load when adId has no underscore.
     */
    public String placementId;
    public InMobiBanner bannerView;

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void onLoadStarted() {
        try {
            InMobiSdkInitializer.initSdk();

            String[] paramArray = adData.adId.split("_");
            if (paramArray.length >= 2) {
                placementId = paramArray[1];
            }
            // A null or non-numeric placementId makes parseLong throw, which the catch turns into
            // onAdError; a value of zero or less skips the load with no callback at all.
            long plc = Long.parseLong(placementId);
            if (plc > 0) {
                createBanner(plc);
                // bannerView stays null when there is no current activity. In that case load and
                // onAdStartLoad are skipped.
                if (bannerView != null) {
                    bannerView.load();
                    loading = true;
                    if (DLog.isDebug()) {
                        DLog.d("InMoBi banner start load");
                    }
                    this.callback.onAdStartLoad(adData);
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
            loading = false;
            callback.onAdError(adData,"InMoBi banner start load error", error);
        }
    }

    @Override
    public View getView() {
        return bannerView;
    }

    /**
     * Drops any previous banner and builds a new one only while an activity is current; otherwise
     * bannerView is left null.
     */
    public final void createBanner(long plc) {
        if (bannerView != null) {
            bannerView = null;
        }
        if(BaseAgent.currentActivity != null){
            bannerView = new InMobiBanner(BaseAgent.currentActivity, plc);
            bannerView.setListener(listener);
            float density = AdSize.density;
            // 320 by 50 scaled by AdSize.density, e.g. a factor of 2 gives 640 by 100.
            int height = (int) (50 * density);
            int width = (int) (320 * density);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            bannerView.setLayoutParams(layoutParams);
            bannerView.setEnableAutoRefresh(false);
            bannerView.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
        }
    }

    @Override
    public String getNetworkName() {
        return "inmobi";
    }

    /**
     * Load results update loading and loaded before the callback; clicks are forwarded without
     * changing state.
     */
    public BannerAdEventListener listener = new BannerAdEventListener() {
        @Override
        public void onAdLoadSucceeded(InMobiBanner ad) {
            loading = false;
            loaded = true;
            callback.onAdLoaded(adData);
        }

        @Override
        public void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status) {
            loading = false;
            loaded = false;
            callback.onAdError(adData, status.getMessage(), null);
        }

        @Override
        public void onAdClicked(InMobiBanner ad, Map<Object, Object> params) {
            callback.onAdClicked(adData);
        }
    };
}
