package app.alranor;

import ads.base.NativeAdController;
import pelbeza.core.AdErrorCode;
import app.ads.sdk.NativeAdViewListener;
import app.ads.config.AdPlacementConfig;
import app.ads.sdk.config.AlraNorConfig;
import app.ads.config.AlraNorManager;
import pelbeza.ads.AdEventListener;
import app.ads.sdk.format.NativeActionClickListener;
import app.ads.sdk.format.NativeAd;
import app.ads.sdk.format.NativeClickListener;
import app.ads.sdk.format.NativeLoadedRunnable;
import app.util.CommonUtils;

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
import com.yifants.pelbeza.R$id;
import com.yifants.pelbeza.R$layout;
import com.yifants.pelbeza.R$string;
import com.yifants.pelbeza.model.AlraNorData;
import com.yifants.pelbeza.model.SelfImageInfo;
import com.yifants.nads.model.AdsData;

/**
 * Singleton controller for the self-served native ad. Every load builds a new NativeAdView and
 * listener, so onLoadStart is reported every time.
 */
public class SelfNativeAd extends NativeAdController {
    public static SelfNativeAd instance;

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
        return isLoaded;
    }
    @Override
    public void onLoadStarted() {
        callback.onLoadStart(adData);
        nativeView = new NativeAdView(AppStart.mApp);
        nativeView.setAdListener(new NativeAdListener(SelfNativeAd.this));
        isLoading = true;

        NativeAdView view = nativeView;
        // The event listener is attached before any check, so the errors below can reach it.
        view.b.eventListener = new NativeAdViewListener(view);
        NativeAd nativeAd = view.b;
        // Checks run in order: network, then whether any "native" self ad exists, then data with
        // an image of type "l". Each failure reports its own error code. onLoadEnd fires on every
        // path.
        if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            AdEventListener listener = nativeAd.eventListener;
            if (listener != null) {
                listener.onError(nativeAd, AdErrorCode.NO_NETWORK);
            }
        } else if (!AlraNorManager.hasAlraNor("native")) {
            AdEventListener listener = nativeAd.eventListener;
            if (listener != null) {
                listener.onError(nativeAd, AdErrorCode.NO_FILL);
            }
        } else {
            AlraNorConfig config = AlraNorConfig.instance;
            AdPlacementConfig placement = config.getPlacementConfig("native");
            int layoutId = -1;
            if (placement != null && placement.getStyle().equals("n1")) {
                layoutId = R$layout.yifants_native_1;
            }
            if (layoutId == -1) {
                layoutId = R$layout.yifants_native_1;
            }
            LayoutInflater inflater = (LayoutInflater) AppStart.mApp.getSystemService("layout_inflater");
            // Without an inflater nothing is reported to the event listener. Only onLoadEnd fires.
            if (inflater != null) {
                nativeAd.adView = inflater.inflate(layoutId, null);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                nativeAd.adView.setLayoutParams(params);
                AlraNorData data = AlraNorManager.getAlraNorData("native");
                nativeAd.adData = data;
                // imageInfo is stored on nativeAd here and read again when the media view is
                // bound.
                if (data == null || (nativeAd.imageInfo = data.getRandomImageByType("l")) == null) {
                    AdEventListener listener = nativeAd.eventListener;
                    if (listener != null) {
                        listener.onError(nativeAd, AdErrorCode.NO_FILL);
                    }
                } else {
                    TextView titleView = (TextView) nativeAd.adView.findViewById(R$id.yifants_adTitle);
                    TextView descView = (TextView) nativeAd.adView.findViewById(R$id.yifants_adDesc);
                    ImageView mediaView = (ImageView) nativeAd.adView.findViewById(R$id.yifants_adMedia);
                    TextView actionView = (TextView) nativeAd.adView.findViewById(R$id.yifants_adAction);
                    if (titleView != null) {
                        titleView.setText(nativeAd.adData.title);
                    }
                    if (descView != null) {
                        descView.setText(nativeAd.adData.sdesc);
                    }
                    if (mediaView != null) {
                        AlraNorData alraNorData = nativeAd.adData;
                        if (alraNorData != null) {
                            SelfImageInfo imageInfo = nativeAd.imageInfo;
                            if (imageInfo != null) {
                                // res records the image URL before the image is fetched from the
                                // current domain.
                                alraNorData.res = imageInfo.imgurl;
                                ImgLoader.getInstance()
                                        .loadImg(Constant.getUrlResource(Constant.currentDomain, nativeAd.imageInfo.imgurl), mediaView);
                            }
                        }
                    }
                    if (actionView != null) {
                        // The button label is picked at random between two strings, about half the
                        // time each.
                        if (CommonUtils.randomInt(2) == 0) {
                            actionView.setText(R$string.yifants_play_now);
                        } else {
                            actionView.setText(R$string.yifants_start_now);
                        }
                        actionView.setOnClickListener(new NativeActionClickListener(nativeAd));
                        // Default button color, overridden by the configured one
                        int color = Color.parseColor("#4CBE99");
                        try {
                            // buttonColor is stored without the leading "#", so "4CBE99" becomes
                            // "#4CBE99". An unparseable value is logged and the default is kept.
                            if (!TextUtils.isEmpty(config.buttonColor)) {
                                color = Color.parseColor("#" + config.buttonColor);
                            }
                        } catch (Exception e) {
                            DLog.e(e);
                        }
                        actionView.setBackgroundColor(color);
                    }
                    nativeAd.adView.setOnClickListener(new NativeClickListener(nativeAd));
                    // The loaded runnable is posted only when binding succeeds and a listener
                    // exists.
                    if (nativeAd.eventListener != null) {
                        BaseAgent.HANDLER.post(new NativeLoadedRunnable(nativeAd));
                    }
                }
            }
        }
        callback.onLoadEnd(adData);
    }

    @Override
    public String getNetworkName() {
        return "fineadboost";
    }


}
