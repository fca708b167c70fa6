/*
 * Loads a Mintegral banner for one configured ad and hands its view to the caller. onLoadStarted
 * parses the placement and unit ids from the ad id and refuses to load until MobvistaSdkInit has
 * marked the SDK initialized. createBanner then builds a fresh banner view and starts its load.
 * MobvistaBannerListener sets loading and loaded and forwards events, and getView consumes the
 * loaded state.
 */
package app.ads.mobvista;

import ads.base.BannerAdController;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;
import com.yifants.ads.common.AdSize;

public class MobvistaBanner extends BannerAdController {

    public MTGBannerView bannerView;
    public String placementId;
    public String unitId;

    @Override
    public void onLoadStarted() {
        try {

            // lastError holds the raw ad id so that every error message below includes it.
            lastError = adData.adId;
            if (!TextUtils.isEmpty(lastError)) {
                String[] ids = adData.adId.split("_");
                // The ad id must have exactly three underscore-separated parts. For example,
                // "mobvista_P1_U1" gives placement P1 and unit U1, while "mobvista_P1" is
                // rejected.
                if (ids.length != 3) {
                    DLog.e("MobvistaBanner adId is  error " + lastError);
                    loading = false;
                    callback.onAdError(adData, "MobvistaBanner adId is error,please check your adId! " + lastError, null);
                    return;
                }

                placementId = ids[1];
                unitId = ids[2];

                if (DLog.isDebug())
                    DLog.d("MobvistaBanner BannerPlacementId： " + placementId + " BannerUnitId： " + unitId);
            }

            // An empty ad id skips parsing and reaches this check with whatever ids the fields
            // already hold.
            if (!MobvistaSdkInit.initialized) {
                loaded = false;
                loading = false;
                callback.onAdError(adData, "MobvistaBanner Init did not get results,Please load later! " + lastError, null);
                return;
            }

            createBanner();

        } catch (Exception e) {
            // Exceptions are only logged; flags and the callback are not updated here.
            e.printStackTrace();
            DLog.e(e);

        }

    }
    @Override
    public View getView() {
        // Handing out the view clears loaded, so isReady is false until the next load succeeds.
        loaded=false;
        return bannerView;
    }

    public final void createBanner() {

        // Each call builds a new view and replaces the field, so an earlier view is no longer
        // reachable from this controller.
        bannerView = new MTGBannerView(AppStart.mApp);
        // The layout is 320 by 50 multiplied by AdSize.density; a value of 2 gives 640 by 100 pixels.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                (int) (320 * AdSize.density),
                (int) (50 * AdSize.density)
        );
        bannerView.setLayoutParams(layoutParams);
        BannerSize bannerSize = new BannerSize(4, 320, 50);
        bannerView.init(bannerSize, placementId, unitId);
        // onAdStartLoad is reported before the listener is attached and load is called.
        callback.onAdStartLoad(adData);

        // The listener is attached right before load() so the load result reaches
        // MobvistaBannerListener.
        bannerView.setBannerAdListener(new MobvistaBannerListener(this));
        bannerView.load();
    }

    @Override
    public String getNetworkName() {
        return "mobvista";
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

}
