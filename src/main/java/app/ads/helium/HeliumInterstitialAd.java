package app.ads.helium;

import ads.base.FullScreenAdController;

import com.chartboost.heliumsdk.ad.HeliumInterstitialAdListener;
import com.fineboost.utils.DLog;

public class HeliumInterstitialAd extends FullScreenAdController {

    @Override
    public String getNetworkName() {
        return "helium";
    }

    /**
     * Always returns false, so this network never reports a ready interstitial.
     */
    @Override
    public boolean isReady() {
        if (DLog.isDebug()) {
            DLog.d("HeliumInterstital isReady_heliumInterstitialAd is null! ");
        }
        return false;
    }

    public HeliumInterstitialAdListener adListener = new HeliumInterstitialAdListener() {};

    /**
     * Ends the attempt at once: the message goes to callback.onAdError and loading is cleared. No SDK load
     * is requested.
     */
    @Override
    public void onLoadStarted() {
        try {
            callback.onAdError(adData, "HeliumSDK initialization is in progress. No result has been found yet. This load return! ", null);
            loading = false;
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e(e);
        }
    }

    /**
     * Records the page but makes no SDK show call.
     */
    @Override
    public void show(String pageName) {
        adData.page = pageName;
        try {
            if (DLog.isDebug()) {
                DLog.d("HeliumInterstital show_heliumInterstitialAd is null! ");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            DLog.e(exception);
        }
    }


}
