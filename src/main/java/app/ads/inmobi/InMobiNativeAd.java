/*
 * Loads an InMobi native ad for the placement encoded in adData.adId, with InMobiNativeListener
 * recording the result in loading and loaded. Each load drops the previous native object and
 * creates a new one only while an activity is current; without an activity nothing is loaded and
 * no callback fires. The class also acts as a click listener that keeps a clicked flag.
 */
package app.ads.inmobi;

import android.view.View;

import ads.base.NativeAdController;

import com.fineboost.core.plugin.BaseAgent;
import com.inmobi.ads.InMobiNative;

public class InMobiNativeAd extends NativeAdController implements View.OnClickListener {
    public InMobiNative nativeAd = null;
    public String placementId;
    /**
     * Reset to false by every onClick call before it returns.
     */
    public boolean clicked;

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void onLoadStarted() {
        if (nativeAd != null) {
            nativeAd = null;
        }
        try {
        if(BaseAgent.currentActivity != null){
            String[] paramArray = adData.adId.split("_");
            if (paramArray.length >= 2) {
                placementId = paramArray[1];
            }
            // The second underscore-separated part of adId is the placement number; a missing or
            // non-numeric part throws into the catch, which reports onAdError.
            long plc = Long.parseLong(placementId);
            nativeAd = new InMobiNative(BaseAgent.currentActivity, plc, new InMobiNativeListener(this));
        }

            if (nativeAd != null) {
                // onAdStartLoad runs before load, and only when an instance was created.
                callback.onAdStartLoad(adData);
                nativeAd.load();
                loading = true;
            }

        } catch (Exception error) {
            error.printStackTrace();
            loading = false;
            callback.onAdError(adData,"InMoBiAdNative start load error", error);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
                if (clicked) {
                    clicked = false;
                }
        }else{
                View[] builtInViews = {};
                for (View builtInView : builtInViews) {
                    // determine if clicked on a built-in view
                    if (v != null && v == builtInView) {
                        clicked = true;
                        break;
                    }
                }

                if (clicked) {
                        clicked = false;
                }
        }
    }

    @Override
    public String getNetworkName() {
        return "inmobi";
    }
}
