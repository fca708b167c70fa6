/*
 * Adapts a Chartboost banner to BannerAdController. onLoadStarted builds a banner on the current
 * activity for the location that follows the ad id's prefix, with automatic refresh turned off. If
 * the banner is already cached, the load is reported at once; otherwise caching is requested.
 * ChartboostBannerAdapterListener completes the load, and onViewReady calls show once the host has
 * taken the view.
 */
package ad.chartboost;

import android.view.View;

import com.chartboost.sdk.Banner.BannerSize;
import com.chartboost.sdk.ChartboostBanner;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;

import ads.base.BannerAdController;

public class ChartboostBannerAd extends BannerAdController {
    public String location;
    public ChartboostBanner banner = null;

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void onLoadStarted() {
        try {
            // For an ad id such as "cb_main", the location is "main".
            location = ChartboostHelper.stripAdIdPrefix(adData.adId);
            callback.onAdStartLoad(adData);
            banner = new ChartboostBanner(BaseAgent.currentActivity, location, BannerSize.STANDARD, new ChartboostBannerAdapterListener(this));
            // With refresh off, the banner keeps its content until a later load creates a new
            // banner.
            banner.setAutomaticallyRefreshesContent(false);
            if(banner.isCached()){ //如果缓存中有时，直接读取
                loaded = true;
                loading = false;
                callback.onAdLoaded(adData);
                return;
            }
            banner.cache();
        } catch (Exception e) {
            DLog.e(e);
            loaded = false;
            loading = false;
            callback.onAdError(adData, "ChartBoostBanner start load error", e);
        }
    }

    @Override
    public View getView() {
        return banner;
    }


    @Override
    public void onViewReady() {
        // Nothing happens when no load has created a banner yet.
        if(banner != null){
            banner.show();
        }
    }

    @Override
    public String getNetworkName() {
        return "chartboost";
    }
}
