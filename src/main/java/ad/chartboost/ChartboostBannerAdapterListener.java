package ad.chartboost;

import com.chartboost.sdk.ChartboostBannerListener;
import com.chartboost.sdk.Events.ChartboostCacheError;
import com.chartboost.sdk.Events.ChartboostCacheEvent;
import com.chartboost.sdk.Events.ChartboostClickError;
import com.chartboost.sdk.Events.ChartboostClickEvent;
import com.chartboost.sdk.Events.ChartboostShowError;
import com.chartboost.sdk.Events.ChartboostShowEvent;

/**
 * Cache, show and click events of the banner, passed on to the banner that owns it.
 */
public class ChartboostBannerAdapterListener implements ChartboostBannerListener {
    public final ChartboostBannerAd banner;

    public ChartboostBannerAdapterListener(ChartboostBannerAd bannerAd) {
        banner = bannerAd;
    }

    @Override
    public void onAdCached(ChartboostCacheEvent chartboostCacheEvent, ChartboostCacheError chartboostCacheError) {
        banner.loading = false;
        banner.loaded = chartboostCacheError == null;
        if (banner.loaded) {
            banner.callback.onAdLoaded(banner.adData);
        } else {
            banner.callback.onAdError(banner.adData, "ChartBoostBanner cache error: " + chartboostCacheError.code, null);
        }
    }

    /**
     * A shown banner is reported by the banner host that shows its view; only a failure is
     * reported here.
     */
    @Override
    public void onAdShown(ChartboostShowEvent chartboostShowEvent, ChartboostShowError chartboostShowError) {
        if (chartboostShowError != null) {
            banner.loaded = false;
            banner.callback.onAdError(banner.adData, "ChartBoostBanner show error: " + chartboostShowError.code, null);
        }
    }

    @Override
    public void onAdClicked(ChartboostClickEvent chartboostClickEvent, ChartboostClickError chartboostClickError) {
        if (chartboostClickError == null) {
            banner.callback.onAdClicked(banner.adData);
        }
    }
}
