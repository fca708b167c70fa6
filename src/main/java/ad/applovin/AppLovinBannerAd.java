/*
 * Adapts an AppLovin banner view to BannerAdController. onLoadStarted builds a fresh
 * AppLovinAdView, attaches the four listeners made in the constructor and asks for the next ad.
 * The load listener sets the shared loading and loaded flags, which isReady reads, and then
 * reports to callback. Display and click events go straight to callback, while the view-event
 * listener drops every event. getView returns whichever view the latest load built.
 */
package ad.applovin;

import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;

import ads.base.BannerAdController;

public class AppLovinBannerAd extends BannerAdController {
    /**
     * Built once in the constructor and attached again to every view that onLoadStarted creates.
     */
    public AppLovinAdLoadListener loadListener = null;
    public AppLovinAdDisplayListener displayListener =null;
    public AppLovinAdClickListener clickListener = null;
    public AppLovinAdViewEventListener viewEventListener = null;
    /**
     * Replaced on every onLoadStarted call and null before the first one, so getView returns null
     * until a load has begun.
     */
    public AppLovinAdView adView = null;

    public AppLovinBannerAd() {
        super();
        loadListener = new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                // The flags are set before onAdLoaded, so a host that checks isReady inside that
                // callback already sees true.
                loading = false;
                loaded = true;
                callback.onAdLoaded(adData);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                loading = false;
                loaded = false;
                // The error code from the SDK is carried only in the Exception message.
                callback.onAdError(adData, "",new Exception(String.format("AppLovinBannerAd failedAd error : %d", errorCode)));
            }
        };
        displayListener = new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                callback.onAdShow(adData);
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                callback.onAdClosed(adData);
            }
        };
        clickListener = new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                callback.onAdClicked(adData);
            }
        };
        // All four view events are received, but none of them is reported to callback.
        viewEventListener = new AppLovinAdViewEventListener() {
            @Override
            public void adOpenedFullscreen(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {
            }

            @Override
            public void adClosedFullscreen(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {
            }

            @Override
            public void adLeftApplication(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {
            }

            @Override
            public void adFailedToDisplay(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView, AppLovinAdViewDisplayErrorCode appLovinAdViewDisplayErrorCode) {
            }
        };
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void onLoadStarted() {
        try {
            // initialized stays false when initSdk finds no SDK key, so each load then tries to
            // initialize again.
            if (!AppLovinSdkHelper.initialized) {
                AppLovinSdkHelper.initSdk();
            }
            // A new view is made for each load on the application from AppStart.mApp, and the view
            // from the previous load is no longer returned by getView.
            adView = new AppLovinAdView(AppLovinAdSize.BANNER, AppStart.mApp);
            adView.setAdLoadListener(loadListener);
            adView.setAdDisplayListener(displayListener);
            adView.setAdClickListener(clickListener);
            adView.setAdViewEventListener(viewEventListener);
            // callback.onAdStartLoad is reported before the request is issued.
            callback.onAdStartLoad(adData);
            adView.loadNextAd();
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("AppLovinBannerException loadAd is error: " + e.getMessage());
            // On any exception in these steps, loading is cleared and the error is reported, but
            // loaded keeps its earlier value.
            loading = false;
            callback.onAdError(adData, "AppLovinBanner loadAd error", e);
        }
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public String getNetworkName() {
        return "applovin";
    }
}
