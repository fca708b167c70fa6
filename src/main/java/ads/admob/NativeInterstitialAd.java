/*
 * Loads one native ad with muted video and shows it full screen inside a dialog. onLoadStarted
 * sends the shared request; loadedListener stores the ad, hooks video callbacks and sets loaded,
 * while NativeInterstitialListener reports failures and opens. show builds the layout for the
 * screen shape, binds the assets, installs touch listeners that share the touched flag with
 * InterstitialTouchGuard, then shows the dialog and clears loaded. Closing by button or back key
 * runs dismissAd, destroys the ad and reports onAdClosed; onDestroy does the same teardown without
 * the callback.
 */
package ads.admob;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.fineboost.utils.DeviceUtils;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.yifants.ads.R;
import com.yifants.ads.common.AdSize;

import ads.base.FullScreenAdController;

/**
 * @Description: interstitial
 */
public class NativeInterstitialAd extends FullScreenAdController {

    /**
     * Stored by loadedListener and read by show; the close paths and onDestroy call destroy on it
     * without clearing the field.
     */
    public UnifiedNativeAd nativeAd;
    /**
     * These views are filled by show and then read by the touch and close listeners and by
     * dismissAd, so they always belong to the latest show.
     */
    public ViewGroup container;
    public UnifiedNativeAdView adContainer;
    public InterstitialDialog dialog;
    public ImageView iconImageView;
    public MediaView mediaView;
    public View closeBtn;
    public TextView closeTextView;
    public View buttonLayout;

    /**
     * Cleared again by InterstitialTouchGuard when it lets a down event through.
     */
    public boolean touched = false; // set when the media, icon or button layout is touched

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void onLoadStarted() {
        try {
            // Unlike the banner, the start event is sent before SDK initialization, so it also
            // comes before an error thrown there.
            callback.onAdStartLoad(adData);
            if (!AdMobSdkInitializer.initialized) {
                AdMobSdkInitializer.initialize(BaseAgent.currentActivity);
            }

            // video ads start muted
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
            // The muted-start video options reach the loader only through these native ad options.
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            AdLoader.Builder builder = new AdLoader.Builder(AppStart.mApp, adData.adId);
            builder.forUnifiedNativeAd(loadedListener);
            builder.withNativeAdOptions(adOptions);
            builder.withAdListener(new NativeInterstitialListener(this));
            AdLoader adLoader = builder.build();

            // Shared cached request; its extras were fixed by whichever loader first asked for it.
            AdRequest request = AdRequestFactory.getRequest();
            adLoader.loadAd(request);
            callback.onAdInit(adData);
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("loadAd error", e);
            loading = false;
            callback.onAdError(adData, "loadAd error", e);
        }
    }


    public UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
            nativeAd = unifiedNativeAd;

            // videoCallbacks is registered whether or not the ad has video; a missing video is
            // only logged.
            VideoController vc = nativeAd.getMediaContent().getVideoController();
            if (!vc.hasVideoContent()) {
                DLog.d("adnative_Interstitial_loadAd:  AdnativeInterstitial video no ad!!! hasInterstitialVideoContent:" + vc.hasVideoContent());
            }
            vc.setVideoLifecycleCallbacks(videoCallbacks);

            loaded = true;
            loading = false;
            callback.onAdLoaded(adData);
        }
    };

    /**
     * Each override only calls the superclass, so video events cause no action here.
     */
    public VideoController.VideoLifecycleCallbacks videoCallbacks = new VideoController.VideoLifecycleCallbacks() {
        @Override
        public void onVideoEnd() {
            super.onVideoEnd();
        }

        @Override
        public void onVideoMute(boolean isMuted) {
            super.onVideoMute(isMuted);
        }

        @Override
        public void onVideoPause() {
            super.onVideoPause();
        }

        @Override
        public void onVideoPlay() {
            super.onVideoPlay();
        }

        @Override
        public void onVideoStart() {
            super.onVideoStart();

        }

    };


    /**
     * Removes the view, dismisses the dialog and releases the native ad, shown or not, so it is
     * no longer ready.
     */
    @Override
    public void onDestroy() {
        // If dismissAd or destroy throws, the error is logged and loaded keeps its value.
        try {
            dismissAd();
            if (nativeAd != null) nativeAd.destroy();
            loaded = false;
        } catch (Exception e) {
            DLog.e("onDestroy error", e);
        }

    }

    @Override
    public void show(String page) {
        // The page is stored on adData before any check, so every later callback for this ad
        // carries it.
        adData.page = page;
        // With no ad, loaded is cleared here and the check further down then returns before any UI
        // work.
        if (nativeAd == null) {
            loaded = false;
        } else {
            container = new RelativeLayout(AppStart.mApp);
            LayoutInflater mInflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (mInflater != null) {
                // Orientation comes from the stored screen size, not the current configuration,
                // and a square screen counts as landscape; for example 1080x1920 is portrait.
                int orientation = AdSize.screenHeight > AdSize.screenWidth ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    adContainer = (UnifiedNativeAdView) mInflater.inflate(R.layout.yifants_interstitial_l_admob, null);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Tablets in portrait get a separate layout and a scaled root below; phones
                    // only cap the media width at the screen width.
                    if (DeviceUtils.isPad(AppStart.mApp)) {
                        adContainer = (UnifiedNativeAdView) mInflater.inflate(R.layout.yifants_interstitial_p_admob_4, null);
                    } else {
                        adContainer = (UnifiedNativeAdView) mInflater.inflate(R.layout.yifants_interstitial_p_admob_2, null);
                    }
                    View adNativeAdMedia = adContainer.findViewById(R.id.yifants_nativeAdMedia);

                    if (DeviceUtils.isPad(AppStart.mApp)) {
                        // fit a 480x800 layout into 90% of the screen
                        float width = AdSize.screenWidth * 0.9f;
                        float height = AdSize.screenHeight * 0.9f;
                        float screen_r = width / height;
                        float ad_r = 0.6f;
                        float scale;
                        // ad_r is 480/800. A 1536x2048 screen gives a 1382.4x1843.2 area with
                        // ratio 0.75, which is above 0.6. Height limits, so scale is 1843.2/800 =
                        // 2.304 and the root is 1105.92x1843.2.
                        if (ad_r < screen_r) {
                            scale = height / 800;
                        } else {
                            scale = width / 480;
                        }
                        float selected_width = 480 * scale;
                        float selected_height = scale * 800;
                        // In the example the selected ratio is 0.6, not above 2.048, so imgW =
                        // 1105.92/1024*1024 = 1105.92.
                        float imgW = ((2.048f < selected_width / selected_height) ? selected_height / 500 : selected_width / 1024) * 1024;
                        View rootLayout = adContainer.findViewById(R.id.yifants_rootLayout);
                        // The root's params type must match its parent's type; only the
                        // RelativeLayout case also centers it.
                        if (rootLayout instanceof RelativeLayout) {
                            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((int)selected_width,(int)selected_height);
                            lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
                            rootLayout.setLayoutParams(lp1);
                        } else if (rootLayout instanceof FrameLayout) {
                            FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams((int)selected_width,(int)selected_height);
                            rootLayout.setLayoutParams(lp1);
                        }

                        if (adNativeAdMedia instanceof ImageView) {
                            ((ImageView) adNativeAdMedia).setMaxWidth((int)imgW);
                        }
                    } else {
                        if (adNativeAdMedia instanceof ImageView) {
                            ((ImageView) adNativeAdMedia).setMaxWidth(AdSize.screenWidth);
                        }
                    }
                }

                // These params replace the close button's own, making it wrap-content and aligned
                // to its parent's left edge.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                closeBtn = adContainer.findViewById(R.id.yifants_closeBtn);
                closeBtn.setLayoutParams(lp);
                closeTextView = adContainer.findViewById(R.id.yifants_nativeAdClose);


                iconImageView = adContainer.findViewById(R.id.yifants_nativeAdIcon);
                TextView titleView = adContainer.findViewById(R.id.yifants_nativeAdTitle);
                TextView msgView = adContainer.findViewById(R.id.yifants_nativeAdDesc);
                mediaView = adContainer.findViewById(R.id.yifants_nativeAdMedia);
                TextView callToAction = adContainer.findViewById(R.id.yifants_nativeAdCallToAction);
                buttonLayout = adContainer.findViewById(R.id.yifants_buttonLayout);

                // If reading or binding the assets throws, the error is logged and show still goes
                // on to the listener setup and dialog below.
                try {
                    String installBtn = nativeAd.getCallToAction();
                    String headline = nativeAd.getHeadline();
                    String body = nativeAd.getBody();

                    titleView.setText(headline);
                    NativeAd.Image icon = nativeAd.getIcon();

                    DLog.d("adnative_interstitial_iconImage is null: " + (icon == null));
                    if (icon != null) {
                        DLog.d("adnative_interstitial_iconImage uri: " + icon.getUri());
                        iconImageView.setImageDrawable(icon.getDrawable());
                    }
                    msgView.setText(body);
                    callToAction.setText(installBtn);
                    adContainer.setHeadlineView(titleView);
                    adContainer.setIconView(iconImageView);
                    adContainer.setBodyView(msgView);
                    // The whole ad layout, not the call-to-action text view, is registered as the
                    // call-to-action, so the SDK treats that entire area as the button.
                    adContainer.setCallToActionView(adContainer.findViewById(R.id.yifants_adLayout));

                    // Assign native ad object to the native view.
                    adContainer.setMediaView(mediaView);
                    adContainer.setNativeAd(nativeAd);

                    container.removeAllViews();
                    container.addView(adContainer);

                    // Any ImageView children the media view holds after binding are stretched with
                    // FIT_XY to fill it.
                    int sub_count = mediaView.getChildCount();
                    for (int i = 0; i < sub_count; i++) {
                        View view = mediaView.getChildAt(i);
                        if (view instanceof ImageView) ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                } catch (Exception e) {
                    DLog.e("updateAdView error", e);
                }
            }
        }

        // The dialog is shown only if loaded is still true and a container exists; when there was
        // no ad, loaded was just cleared above, so this returns.
        if (!loaded || container == null) return;

        // The root's guard consumes touches, except a down event first marked through touched by
        // one of the three child listeners set next.
        adContainer.findViewById(R.id.yifants_rootLayout).setOnTouchListener(new InterstitialTouchGuard(this));
        mediaView.setOnTouchListener(new MediaTouchListener(this));
        iconImageView.setOnTouchListener(new IconTouchListener(this));
        buttonLayout.setOnTouchListener(new ButtonTouchListener(this));

        // use the default close button
        closeBtn.setVisibility(View.VISIBLE);
        // The text close view is hidden, so closeBtn is the only on-screen close control.
        closeTextView.setVisibility(View.GONE);

        closeBtn.setOnClickListener(new CloseClickListener(this));

        // show ad
        dialog = new InterstitialDialog(BaseAgent.currentActivity, R.style.yifants_dialog);
        // The dialog opens on the current activity, and container fills it in both directions.
        dialog.setContentView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        // loaded is cleared once the ad is shown, so isReady is false until the next load, while
        // the ad stays referenced until it is closed.
        loaded = false;
        callback.onAdShow(adData);
    }

    /**
     * Detaches the ad view, then dismisses the dialog. Both steps are skipped if show never built
     * them, and only the dismiss is wrapped in a catch.
     */
    public void dismissAd() {
        if (adContainer != null && adContainer.getParent() != null) {
            ((ViewGroup) adContainer.getParent()).removeView(adContainer);
        }
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            DLog.e("finish error", e);
        }
    }

    /**
     * Overrides back handling without calling the default: back runs the same dismiss, destroy and
     * onAdClosed steps as the close button.
     */
    public class InterstitialDialog extends Dialog {

        public InterstitialDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void onBackPressed() {
            dismissAd();
            if (nativeAd != null) nativeAd.destroy();
            callback.onAdClosed(adData);
        }

    }

    @Override
    public String getNetworkName() {
        return "adnative";
    }

}
