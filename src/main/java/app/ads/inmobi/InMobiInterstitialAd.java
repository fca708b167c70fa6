/*
 * Loads and shows an InMobi interstitial for the placement encoded in adData.adId, with
 * InMobiInterstitialListener updating the flags and the callback. A new interstitial, and an SDK
 * initialization, happen only while an activity is current; without one, an interstitial from an
 * earlier load is loaded again.
 */
package app.ads.inmobi;

import ads.base.FullScreenAdController;

import com.fineboost.core.plugin.BaseAgent;
import com.inmobi.ads.InMobiInterstitial;

public class InMobiInterstitialAd extends FullScreenAdController {

    public String placementId;
    public InMobiInterstitial interstitial;

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void onLoadStarted() {
        try {
                if (BaseAgent.currentActivity != null) {
                    InMobiSdkInitializer.initSdk();

                    String[] paramArray = adData.adId.split("_");
                    if (paramArray.length >= 2) {
                        placementId = paramArray[1];
                    }
                    long plc = Long.parseLong(placementId);
                    // placementId is the second underscore-separated part of adId; a missing or
                    // non-numeric part makes parseLong throw into the catch below.
                    interstitial = new InMobiInterstitial(BaseAgent.currentActivity, plc, new InMobiInterstitialListener(this));
                }
                if (interstitial != null) {
                    loading = true;
                    interstitial.load();
                    callback.onAdStartLoad(adData);
                }
        } catch (Exception error) {
            error.printStackTrace();
            loading = false;
            callback.onAdError(adData,"InMoBiAdInterstitial start load error", error);
        }
    }


    @Override
    public String getNetworkName() {
        return "inmobi";
    }

    @Override
    public void show(String pageName) {
        try {
            // show does nothing until an interstitial exists; loaded is left for the listener to
            // clear on display.
            if(interstitial != null){
                adData.page = pageName;
                interstitial.show();
            }
        } catch (Exception error) {
            error.printStackTrace();
            callback.onAdError(adData,"InMoBiAdInterstitialshow  is error", error);
        }
    }
}
