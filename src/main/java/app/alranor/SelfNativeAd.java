/*
 * Loads the self-served native ad into a NativeAdView that onLoadStarted creates. The load checks
 * the network and ad availability, inflates the native layout, binds the title, description, large
 * image and a colored action button, then posts a NativeShowRunnable. NativeAdListener updates
 * loaded and loading from the view's events. isReady returns loaded alone, which NativeAdListener
 * sets only on finish.
 */
package app.alranor;

import ads.base.NativeAdController;
import pelbeza.core.AdErrorCode;
import app.ads.config.AdCondition2;
import app.ads.config.AdPlacementConfig;
import app.ads.config.AlraNorManager;
import pelbeza.ads.AdEventListener;
import pelbeza.ads.NativeAd2;
import pelbeza.ads.NativeClickHandler;
import pelbeza.ads.NativeShowRunnable;
import pelbeza.ads.NativeTapHandler;
import app.util.CommonUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.fineboost.utils.DeviceUtils;
import com.fineboost.utils.ImgLoader;
import com.yifants.pelbeza.NativeAdView;
import com.yifants.pelbeza.R;
import com.yifants.pelbeza.model.AlraNorData;
import com.yifants.pelbeza.model.SelfImageInfo;
import com.yifants.nads.model.AdsData;

/**
 * Singleton controller for the self-served native ad. Every load builds a new NativeAdView and
 * listener, so onAdStartLoad is reported every time.
 */
public class SelfNativeAd extends NativeAdController {
    /**
     * Set once by getInstance and shared by all callers.
     */
    public static SelfNativeAd instance;

    /**
     * Replaced on every load, so this field no longer references the previous view and its
     * listener.
     */
    public NativeAdView nativeView;
    private SelfNativeAd()
    {
        adData = new AdsData("fineadboost", "native");
        adData.adId = "fineadboost";
    }
    public static SelfNativeAd getInstance() {
        if (instance == null) {
            instance = new SelfNativeAd();
        }
        return instance;
    }

    @Override
    public boolean isReady() {
        // Unlike the banner, there is no view check; loaded comes only from NativeAdListener.
        return loaded;
    }
    @Override
    public void onLoadStarted() {
        callback.onAdStartLoad(adData);
        nativeView = new NativeAdView(AppStart.mApp);
        nativeView.setAdListener(new NativeAdListener(SelfNativeAd.this));
        // loading is cleared only by NativeAdListener's onError, onFinish or onCancel, not by any
        // path in this method.
        loading = true;

        NativeAdView view = nativeView;
        // The event listener is attached before the checks below, so each onAdReady call there
        // reaches it.
        view.b.eventListener = new pelbeza.core.NativeAdListener(view);
        NativeAd2 nativeAd = view.b;
        // Checks run in order: network, then whether any "native" self ad exists, then data with
        // an image of type "l". Each failure reports its own error code. The closing onAdStartLoad
        // fires on every path.
        if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            AdEventListener listener = nativeAd.eventListener;
            if (listener != null) {
                listener.onAdReady(nativeAd, AdErrorCode.NO_NETWORK);
            }
        } else if (!AlraNorManager.hasAd("native")) {
            AdEventListener listener = nativeAd.eventListener;
            if (listener != null) {
                listener.onAdReady(nativeAd, AdErrorCode.NO_FILL);
            }
        } else {
            // config is kept in a local because the button color is read from it further down.
            AdPlacementConfig config = AdPlacementConfig.instance;
            AdCondition2 placement = config.selectCondition("native");
            int layoutId = -1;
            if (placement != null && placement.pickWeightedKey().equals("n1")) {
                layoutId = R.layout.yifants_native_1;
            }
            if (layoutId == -1) {
                layoutId = R.layout.yifants_native_1;
            }
            LayoutInflater inflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Without an inflater nothing is reported to the event listener. Only onAdStartLoad fires.
            if (inflater != null) {
                nativeAd.adView = inflater.inflate(layoutId, null);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                nativeAd.adView.setLayoutParams(params);
                // getAd can still return null here, and the next check turns that into NO_FILL,
                // the same as a missing image.
                AlraNorData data = AlraNorManager.getAd("native");
                nativeAd.adData = data;
                // The assignment inside the condition stores the chosen image on the native ad,
                // and the media binding below reuses it.
                if (data == null || (nativeAd.imageInfo = data.getRandomImageByType("l")) == null) {
                    AdEventListener listener = nativeAd.eventListener;
                    if (listener != null) {
                        listener.onAdReady(nativeAd, AdErrorCode.NO_FILL);
                    }
                } else {
                    TextView titleView = (TextView) nativeAd.adView.findViewById(R.id.yifants_adTitle);
                    TextView descView = (TextView) nativeAd.adView.findViewById(R.id.yifants_adDesc);
                    ImageView mediaView = (ImageView) nativeAd.adView.findViewById(R.id.yifants_adMedia);
                    TextView actionView = (TextView) nativeAd.adView.findViewById(R.id.yifants_adAction);
                    if (titleView != null) {
                        titleView.setText(nativeAd.adData.title);
                    }
                    if (descView != null) {
                        descView.setText(nativeAd.adData.sdesc);
                    }
                    if (mediaView != null) {
                        AlraNorData alraNorData = nativeAd.adData;
                        if (alraNorData != null) {
                            // Uses the same image chosen at the check above, so res and the loaded
                            // url match.
                            SelfImageInfo imageInfo = nativeAd.imageInfo;
                            if (imageInfo != null) {
                                alraNorData.res = imageInfo.imgurl;
                                ImgLoader.getInstance()
                                        .loadImg(Constant.getUrlResource(Constant.currentDomain, nativeAd.imageInfo.imgurl), mediaView);
                            }
                        }
                    }
                    if (actionView != null) {
                        if (CommonUtils.randomInt(2) == 0) {
                            actionView.setText(R.string.yifants_play_now);
                        } else {
                            actionView.setText(R.string.yifants_start_now);
                        }
                        actionView.setOnClickListener(new NativeTapHandler(nativeAd));
                        // Default button color, overridden by the configured one
                        int color = Color.parseColor("#4CBE99");
                        try {
                            // AdConfigLoader keeps native_btn_color in nativeButtonColor, without the
                            // leading "#", so "4CBE99" becomes
                            // "#4CBE99". An unparseable value is logged and the default is kept.
                            if (!TextUtils.isEmpty(config.nativeButtonColor)) {
                                color = Color.parseColor("#" + config.nativeButtonColor);
                            }
                        } catch (Exception e) {
                            DLog.e(e);
                        }
                        // The color is applied as a flat background, replacing any background the
                        // layout gave the button.
                        actionView.setBackgroundColor(color);
                    }
                    // The whole view gets its own click handler in addition to the button's tap
                    // handler.
                    nativeAd.adView.setOnClickListener(new NativeClickHandler(nativeAd));
                    if (nativeAd.eventListener != null) {
                        // Posted only on the full success path, so a NO_NETWORK or NO_FILL load
                        // never schedules a show.
                        BaseAgent.HANDLER.post(new NativeShowRunnable(nativeAd));
                    }
                }
            }
        }
        // With the call at the top of the method, each load reports onAdStartLoad twice.
        callback.onAdStartLoad(adData);
    }

    @Override
    public String getNetworkName() {
        return "fineadboost";
    }


}
