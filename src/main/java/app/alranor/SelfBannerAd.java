/*
 * Builds and serves a single self-served banner. onLoadStarted creates the BannerAdView once and
 * sizes it from AdConfigService.bannerStyle. It then fills the view's inner BannerAd either as a
 * native-style layout with a large image or as an icon banner, and posts a BannerShowRunnable
 * unless a no-fill or a missing inflater ends the load early. BannerAdListener2 then updates
 * loaded and loading from the view's events. getView hands the view out only when AlraNorManager
 * allows a banner show, and it clears loaded on every call.
 */
package app.alranor;

import ads.base.BannerAdController;
import ads.control.AdConfigService;
import pelbeza.core.AdErrorCode;
import pelbeza.core.AdGlobals;
import pelbeza.core.AdStyle;
import app.ads.sdk.BannerAdViewListener;
import app.ads.config.AdCondition2;
import app.ads.config.AdPlacementConfig;
import app.ads.config.AlraNorManager;
import pelbeza.ads.AdEventListener;
import pelbeza.ads.BannerActionHandler;
import pelbeza.ads.BannerAd;
import pelbeza.ads.BannerClickHandler;
import pelbeza.ads.BannerShowRunnable;
import pelbeza.ads.BannerTapHandler;
import pelbeza.ads.BannerOnClickHandler;
import app.ads.core.tracking.AdStatsReporter;
import app.util.CommonUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.fineboost.utils.ImgLoader;
import com.yifants.pelbeza.BannerAdView;
import com.yifants.pelbeza.R;
import com.yifants.pelbeza.model.AlraNorData;
import com.yifants.pelbeza.model.SelfImageInfo;
import com.yifants.nads.model.AdsData;

import java.util.Random;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SelfBannerAd extends BannerAdController {
    /**
     * Set once by getInstance, so every caller shares this one banner, its flags and its view.
     */
    public static SelfBannerAd instance;

    /**
     * Created on the first onLoadStarted and reused by later loads; isReady and getView both
     * depend on it being non-null.
     */
    public BannerAdView bannerView;
    private SelfBannerAd()
    {
        // adData identifies this controller in every callback report. The constructor is private,
        // so only getInstance creates one.
        adData = new AdsData("fineadboost", "banner");
        adData.adId = "fineadboost";
    }
    public static SelfBannerAd getInstance() {
        if (instance == null) {
            instance = new SelfBannerAd();
        }
        return instance;
    }

    @Override
    public boolean isReady() {
        // All three must hold: loaded is set by BannerAdListener2.onFinish, bannerView exists
        // after the first load, and onLoadStarted sets the view's c field to false at the start of
        // each load.
        return loaded && bannerView != null && bannerView.c;
    }

    @Override
    public void onLoadStarted() {
        // The view and its listener are created only once, so this first onAdStartLoad is reported
        // only on the first load.
        if(bannerView == null)
        {
            callback.onAdStartLoad(adData);
            bannerView = new BannerAdView(AppStart.mApp);
            bannerView.setAdListener(new BannerAdListener2(this));
        }

        // A bannerStyle of zero gives SMALL, and any other value gives LARGE.
        if(AdConfigService.bannerStyle == 0)
        {
            bannerView.setAdSize(AdStyle.SMALL);
        }
        else
        {
            bannerView.setAdSize(AdStyle.LARGE);
        }

        // loading is cleared only by BannerAdListener2's onError or onFinish, not by any path in
        // this method.
        loading = true;

        // Prepare the banner view's inner ad for a new load
        BannerAdView view = bannerView;
        view.c = false;
        BannerAd bannerAd = view.b;
        bannerAd.adSize = view.d;
        // A new BannerAdViewListener is attached on each load, and every onAdReady call below goes
        // through it when it is non-null.
        bannerAd.eventListener = new BannerAdViewListener(view);
        bannerAd.context = view.getContext();

        // Only AdStyle.NATIVE takes this branch; any other size, SMALL and LARGE included, goes to
        // the icon banner branch.
        if (bannerAd.adSize == AdStyle.NATIVE) {
            // Native-style layout with a large image
            AdCondition2 placement = AdPlacementConfig.instance.selectCondition("native");
            int layoutId = -1;
            if (placement != null && placement.pickWeightedKey().equals("n1")) {
                layoutId = R.layout.yifants_native_1;
            }
            if (layoutId == -1) {
                layoutId = R.layout.yifants_native_1;
            }
            LayoutInflater inflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Without an inflater the load ends here with no onAdReady and no show runnable, only
            // the closing onAdStartLoad.
            if (inflater == null) {
                callback.onAdStartLoad(adData);
                return;
            }
            bannerAd.adView = inflater.inflate(layoutId, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bannerAd.adView.setLayoutParams(params);
            // A fresh "native" ad is fetched on every load and stored on the inner ad, replacing
            // the previous one.
            AlraNorData data = AlraNorManager.getAd("native");
            bannerAd.adData = data;
            SelfImageInfo imageInfo = data == null ? null : data.getRandomImageByType("l");
            // Missing data, or data with no image of type "l", counts as NO_FILL. The closing
            // onAdStartLoad still fires so the load cycle closes.
            if (imageInfo == null) {
                AdEventListener listener = bannerAd.eventListener;
                if (listener != null) {
                    listener.onAdReady(bannerAd, AdErrorCode.NO_FILL);
                }
                callback.onAdStartLoad(adData);
                return;
            }
            TextView titleView = (TextView) bannerAd.adView.findViewById(R.id.yifants_adTitle);
            TextView descView = (TextView) bannerAd.adView.findViewById(R.id.yifants_adDesc);
            ImageView mediaView = (ImageView) bannerAd.adView.findViewById(R.id.yifants_adMedia);
            TextView actionView = (TextView) bannerAd.adView.findViewById(R.id.yifants_adAction);
            if (titleView != null) {
                titleView.setText(bannerAd.adData.title);
            }
            if (descView != null) {
                descView.setText(bannerAd.adData.sdesc);
            }
            if (mediaView != null) {
                AlraNorData alraNorData = bannerAd.adData;
                if (alraNorData != null) {
                    // res takes the chosen image's url before the image loads; getView later
                    // overwrites it with the icon.
                    alraNorData.res = imageInfo.imgurl;
                    ImgLoader.getInstance()
                            .loadImg(Constant.getUrlResource(Constant.currentDomain, imageInfo.imgurl), mediaView);
                }
            }
            if (actionView != null) {
                // Each load picks one of the two button labels with even odds.
                if (CommonUtils.randomInt(2) == 0) {
                    actionView.setText(R.string.yifants_play_now);
                } else {
                    actionView.setText(R.string.yifants_start_now);
                }
                actionView.setOnClickListener(new BannerTapHandler(bannerAd));
            }
            // The whole ad view is clickable, not just the button, and each has its own handler.
            bannerAd.adView.setOnClickListener(new BannerOnClickHandler(bannerAd));
        } else {
            // The icon banner asks for a "banner" ad instead, and the load fails as NO_FILL when
            // none is returned.
            bannerAd.adData = AlraNorManager.getAd("banner");
            if (bannerAd.adData == null) {
                AdEventListener listener = bannerAd.eventListener;
                if (listener != null) {
                    listener.onAdReady(bannerAd, AdErrorCode.NO_FILL);
                }
                callback.onAdStartLoad(adData);
                return;
            }
            AdCondition2 placement = AdPlacementConfig.instance.selectCondition("banner");
            int layoutId = -1;
            if (placement != null && placement.pickWeightedKey().equals("b1")) {
                layoutId = R.layout.yifants_banner_1;
            }
            if (layoutId == -1) {
                layoutId = R.layout.yifants_banner_1;
            }
            // Inflated with the inner ad's context, which was copied from the view, whereas the
            // native branch uses the application's inflater service.
            bannerAd.adView = View.inflate(bannerAd.context, layoutId, null);
            ImageView iconView = (ImageView) bannerAd.adView.findViewById(R.id.yifants_adIcon);
            TextView titleView = (TextView) bannerAd.adView.findViewById(R.id.yifants_adTitle);
            TextView descView = (TextView) bannerAd.adView.findViewById(R.id.yifants_adDesc);
            TextView actionView = (TextView) bannerAd.adView.findViewById(R.id.yifants_adAction);
            // Any exception while binding views is only logged. The loaded runnable is still
            // posted and the closing onAdStartLoad still fires.
            try {
                if (iconView != null) {
                    AlraNorData alraNorData = bannerAd.adData;
                    // res takes the icon value here, the same value getView assigns when showing.
                    alraNorData.res = alraNorData.icon;
                    ImgLoader.getInstance().loadImg(bannerAd.adData.iconurl, iconView);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
                    if (layoutParams != null) {
                        // Icon fills the banner height minus a 20% margin
                        int height = bannerAd.adSize.getHeightInPixels(bannerAd.context);
                        // For a banner 50 px high, margin is 10, the icon becomes 40 by 40 and
                        // each side gets 5 px. The int cast and the integer division drop any
                        // fractions.
                        int margin = (int) (height * 0.2);
                        layoutParams.height = layoutParams.width = height - margin;
                        int halfMargin = margin / 2;
                        layoutParams.setMargins(halfMargin, halfMargin, halfMargin, halfMargin);
                    }
                }
                if (titleView != null) {
                    titleView.setText(bannerAd.adData.title);
                }
                if (descView != null) {
                    descView.setText(bannerAd.adData.sdesc);
                }
                if (actionView != null) {
                    // Uses a new Random here, unlike the native branch's CommonUtils.randomInt;
                    // both choose between the two labels with even odds.
                    if (new Random().nextInt(2) == 0) {
                        actionView.setText(R.string.yifants_play_now);
                    } else {
                        actionView.setText(R.string.yifants_start_now);
                    }
                    actionView.setOnClickListener(new BannerActionHandler(bannerAd));
                }
                bannerAd.adView.setOnClickListener(new BannerClickHandler(bannerAd));
            } catch (Exception e) {
                DLog.e("loadad e ", e);
            }
        }
        // The runnable is posted rather than run inline, so it can run after the closing
        // onAdStartLoad below.
        if (bannerAd.eventListener != null) {
            BaseAgent.HANDLER.post(new BannerShowRunnable(bannerAd));
        }
        callback.onAdStartLoad(adData);
    }

    @Override
    public View getView() {
        // Asking for the view clears loaded even when null is returned. isReady then stays false
        // until the next load finishes.
        loaded = false;
        // This one result gates both the show report and the returned view.
        boolean canShow = AlraNorManager.canShowAlraNor("banner", null);
        // Logging and reporting also need a view whose inner ad and its data exist. canShow alone
        // decides the return value.
        if(canShow && bannerView != null && bannerView.b != null && bannerView.b.adData != null)
        {
            try {
                BannerAd myBanner = bannerView.b;
                DLog.d("pelbeza", "banner", null, "show" + "==>" + myBanner.adData.pkgname);
                // res is reset to the icon before the stats report receives adData, replacing any
                // image url a native-style load stored.
                myBanner.adData.res = myBanner.adData.icon;
                // The report is sent only when statsEnabled is on; the debug log above is written
                // either way.
                if (AdGlobals.statsEnabled)
                    AdStatsReporter.report("banner", null, "show", myBanner.adData);
            }catch (Exception e)
            {
                // A failure while logging or reporting is only logged, and the view is still
                // returned when canShow holds.
                DLog.e(e);
            }
        }

        // The show is logged and reported only when the banner can be shown.
        if (canShow) {
            return bannerView;
        }

        return null;
    }

    @Override
    public String getNetworkName() {
        // Same fixed name as the one given to adData in the constructor.
        return "fineadboost";
    }

}
