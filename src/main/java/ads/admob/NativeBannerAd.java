/*
 * Loads one native ad through the SDK's AdLoader and renders it as a banner view. onLoadStarted
 * sends the shared request. loadedListener stores the ad and sets loaded, and NativeBannerListener
 * reports failures and clicks against the same loaded, loading and callback fields. getView
 * inflates the banner layout, sizes it from the configured style and banner size, binds the ad's
 * assets, and then clears loaded, so isReady stays false until another ad arrives.
 */
package ads.admob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.fineboost.utils.DeviceUtils;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.yifants.ads.R;
import com.yifants.ads.common.AdSize;

import ads.base.BannerAdController;
import ads.control.AdConfigService;
import app.ui.res.ViewHolder;

/**
 * @Description: Banner native plugin
 */
public class NativeBannerAd extends BannerAdController {

    /**
     * Stored by loadedListener and never cleared here, so a later getView call builds a fresh view
     * from the same ad.
     */
    public UnifiedNativeAd nativeAd;
    /**
     * Replaced by a new layout on each getView call that has an ad; when there is no ad the
     * previous one, or null, is returned.
     */
    public RelativeLayout container;

    /**
     * loaded is set by loadedListener and cleared by getView, by load failure and by onAdOpened in
     * NativeBannerListener.
     */
    @Override
    public boolean isReady() {
        return loaded;
    }

    /**
     * Initializes the SDK from the current activity if needed, then issues one native load.
     * onAdInit fires as soon as the request is sent, before any result arrives. A thrown
     * exception clears loading and is reported as a load error.
     */
    @Override
    public void onLoadStarted() {
        try {
            if (!AdMobSdkInitializer.initialized) {
                AdMobSdkInitializer.initialize(BaseAgent.currentActivity);
            }
            // The start event goes out before the loader is built, so an exception from any later
            // step still follows it with onAdError.
            callback.onAdStartLoad(adData);

            // The loader uses the application context; only SDK initialization above uses the
            // current activity.
            AdLoader.Builder builder = new AdLoader.Builder(AppStart.mApp, adData.adId);
            builder.forUnifiedNativeAd(loadedListener);
            builder.withAdListener(new NativeBannerListener(this));
            AdLoader adLoader = builder.build();
            // Shared cached request; its extras were fixed by whichever loader first asked for it.
            AdRequest request = AdRequestFactory.getRequest();
            adLoader.loadAd(request);
            callback.onAdInit(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
            loading = false;
            callback.onAdError(adData, "loadAd error", e);
        }
    }

    /**
     * The ad is stored before loaded is set and before onAdLoaded fires, so a getView call made
     * from that callback already finds it.
     */
    public UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
            nativeAd = unifiedNativeAd;
            loaded = true;
            loading = false;
            callback.onAdLoaded(adData);
        }

    };

    @Override
    public View getView() {
        // With no ad, loaded is cleared and the previous container, or null before any successful
        // build, is returned unchanged.
        if (nativeAd == null) {
            loaded = false;
            return container;
        }
        container = new RelativeLayout(AppStart.mApp);
        LayoutInflater mInflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without the inflater service, the new empty container is returned with no banner size
        // set.
        if (mInflater == null) {
            return container;
        }
        // The view is inflated without a parent. The holder collects the icon params and the two
        // text views that the sizing code below adjusts.
        UnifiedNativeAdView adContainer = (UnifiedNativeAdView) mInflater.inflate(R.layout.yifants_banner_admob, null);

        int iconImageViewId = R.id.yifants_adIconImageView;
        ImageView adIconImageView = adContainer.findViewById(iconImageViewId);
        int adTitleTextViewId = R.id.yifants_adTitleTextView;
        TextView adTitleTextView = adContainer.findViewById(adTitleTextViewId);
        int adDescTextViewId = R.id.yifants_adDescTextView;
        TextView adDescTextView = adContainer.findViewById(adDescTextViewId);

        ViewHolder holder = new ViewHolder();
        holder.layoutParams = adIconImageView.getLayoutParams();
        holder.textViewFirst = adTitleTextView;
        holder.textViewSecond = adDescTextView;

        // When bannerStyle is 0 the banner is a fixed 320x50 dp. Otherwise it fills the
        // parent's width and its height follows the configured banner size.
        if (AdConfigService.bannerStyle == 0) {
            // At density 2.0 this is a 640x100 px banner, and the icon below becomes 84x84 px.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    (int) (320 * AdSize.density), (int) (50 * AdSize.density));
            holder.relativeParams = params;
            holder.layoutParams.width = holder.layoutParams.height = (int) (42 * AdSize.density);
            holder.textViewFirst.setTextSize(12);
            holder.textViewSecond.setTextSize(10);
        } else {
            // size depends on the ordinal of the configured banner size
            switch (AdSize.adSize.ordinal()) {
                // Ordinal 2 gives a 90 dp row with an 82 dp icon and ordinal 1 a 60 dp row with a
                // 52 dp icon. Any other ordinal gets the 50 dp row and 42 dp icon of the fixed
                // style. Text sizes are in sp.
                case 2:
                    holder.relativeParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            (int) (90 * AdSize.density));
                    holder.layoutParams.width = holder.layoutParams.height = (int) (82 * AdSize.density);
                    holder.textViewFirst.setTextSize(16);
                    holder.textViewSecond.setTextSize(14);
                    break;
                case 1:
                    holder.relativeParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            (int) (60 * AdSize.density));
                    holder.layoutParams.width = holder.layoutParams.height = (int) (52 * AdSize.density);
                    holder.textViewFirst.setTextSize(14);
                    holder.textViewSecond.setTextSize(12);
                    break;
                default:
                    holder.relativeParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            (int) (50 * AdSize.density));
                    holder.layoutParams.width = holder.layoutParams.height = (int) (42 * AdSize.density);
                    holder.textViewFirst.setTextSize(12);
                    holder.textViewSecond.setTextSize(10);
                    break;
            }
        }

        // holder.layoutParams is the icon's own params object changed in place; setting it again
        // applies the new width and height.
        adIconImageView.setLayoutParams(holder.layoutParams);

        // set banner size
        container.setLayoutParams(holder.relativeParams);

        // A view can have only one parent, so the ad view is detached from any parent before it is
        // added to container below.
        if (adContainer.getParent() != null) {
            ((ViewGroup) adContainer.getParent()).removeView(adContainer);
        }

        ImageView adnative_banner_iconImage = adContainer.findViewById(iconImageViewId);
        TextView adnative_banner_titleText = adContainer.findViewById(adTitleTextViewId);
        TextView adnative_banner_desText = adContainer.findViewById(adDescTextViewId);
        TextView adnative_banner_calltoaction = adContainer.findViewById(R.id.yifants_installBtn);

        // On tablets the call-to-action button's width is set to 6 ems.
        if (DeviceUtils.isPad(AppStart.mApp)) {
            adnative_banner_calltoaction.setEms(6);
        }
        // If reading or binding the assets throws, the error is logged, loaded and loading keep
        // their values, and container is returned possibly empty.
        try {
            String installBtn = nativeAd.getCallToAction();
            String headline = nativeAd.getHeadline();
            String body = nativeAd.getBody();
            NativeAd.Image icon = nativeAd.getIcon();
            DLog.d("adnative_banner_iconImage is null: " + (icon == null));
            
            if (icon != null) {
                DLog.d("adnative_banner_iconImage uri: " + icon.getUri());
                adnative_banner_iconImage.setImageDrawable(icon.getDrawable());
            }
           
            adnative_banner_titleText.setText(headline);
            adnative_banner_desText.setText(body);
            adnative_banner_calltoaction.setText(installBtn);

            // The asset views are registered before setNativeAd so the ad view ties them to this
            // ad.
            adContainer.setHeadlineView(adnative_banner_titleText);
            adContainer.setIconView(adnative_banner_iconImage);
            adContainer.setBodyView(adnative_banner_desText);
            adContainer.setCallToActionView(adnative_banner_calltoaction);

            adContainer.setNativeAd(nativeAd);

            container.removeAllViews();
            container.addView(adContainer);
            // Once the view is built the ad counts as used: loaded is cleared so isReady is false
            // until the next load.
            loading = false;
            loaded = false;
        } catch (Exception e) {
            DLog.e("updateAdView error", e);
        }

        return container;
    }

    @Override
    public String getNetworkName() {
        return "adnative";
    }

}
