package ad.chartboost;

import com.chartboost.sdk.ChartboostBannerListener;
import com.chartboost.sdk.Events.ChartboostCacheError;
import com.chartboost.sdk.Events.ChartboostCacheEvent;
import com.chartboost.sdk.Events.ChartboostClickError;
import com.chartboost.sdk.Events.ChartboostClickEvent;
import com.chartboost.sdk.Events.ChartboostShowError;
import com.chartboost.sdk.Events.ChartboostShowEvent;

/**
 * Cache, show and click events of the banner arrive here. None are passed on, and the banner
 * argument is not stored.
 */
public class ChartboostBannerAdapterListener implements ChartboostBannerListener {

    public ChartboostBannerAdapterListener(ChartboostBannerAd chartboostHelper) {
    }

    @Override
    public void onAdCached(ChartboostCacheEvent chartboostCacheEvent, ChartboostCacheError chartboostCacheError) {
    }

    @Override
    public void onAdShown(ChartboostShowEvent chartboostShowEvent, ChartboostShowError chartboostShowError) {
    }

    @Override
    public void onAdClicked(ChartboostClickEvent chartboostClickEvent, ChartboostClickError chartboostClickError) {
    }
}
