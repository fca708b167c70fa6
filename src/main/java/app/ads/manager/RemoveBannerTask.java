/*
 * Tears down the banner. It detaches the shared banner view from its parent, then destroys the
 * stored banner controller and removes it from AdManager's map.
 */
package app.ads.manager;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fineboost.utils.DLog;

import ads.banner.BannerAd;
import ads.base.BaseAdController;

public class RemoveBannerTask implements Runnable{
    public final AdManager adManager;

    public RemoveBannerTask(AdManager aManager){
        this.adManager =aManager;
    }

    @Override
    public void run() {
        BannerAd bannerAd = BannerAd.BannerHolder.INSTANCE;
        try {
            RelativeLayout bannerView = bannerAd.bannerView;
            if (bannerView != null && bannerView.getParent() != null) {
                ((ViewGroup) bannerAd.bannerView.getParent()).removeView(bannerAd.bannerView);
            }
        } catch (Exception e) {
            DLog.e("remove banner error!", e);
        }

        // Errors from detaching the view are caught separately, so controller cleanup still runs.
        // Cleanup is skipped when the map is null or has no entry for the key.
        if(adManager.currentAdapters!=null){
            // key of the banner controller
            BaseAdController bannerAdapter = adManager.currentAdapters.get(-1396342996);
            if(bannerAdapter != null) {
                bannerAdapter.onDestroy();
                adManager.currentAdapters.remove(-1396342996);
            }
        }
    }
}
