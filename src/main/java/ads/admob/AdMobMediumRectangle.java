/*
 * Loads a fixed medium-rectangle AdMob view in a native-ad slot. onLoadStarted destroys any
 * earlier view, builds a new one wired to MediumRectangleAdListener, which sets the loaded and
 * loading flags, and sends the request. Pause, resume and destroy forward to the current view.
 */
package ads.admob;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ads.base.NativeAdController;

public class AdMobMediumRectangle extends NativeAdController {
    public AdView adView;

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void onLoadStarted() {
        try {

            if (!AdMobSdkInitializer.initialized) {
                AdMobSdkInitializer.initialize(BaseAgent.currentActivity);
            }

            // The old view is destroyed before it is replaced, so at most one AdView per
            // controller stays active.
            if (adView != null) adView.destroy();
            adView = new AdView(AppStart.mApp);
            // The size is fixed, so unlike the banner it does not depend on the screen or
            // orientation.
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdListener(new MediumRectangleAdListener(this));
            adView.setAdUnitId(adData.adId);
            final AdRequest adRequest = AdRequestFactory.getRequest();
            adView.loadAd(adRequest);
            // Sent only after loadAd returns; an exception before it clears loading and is
            // reported as an error instead.
            callback.onAdStartLoad(adData);
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("loadAd error", e);
            loading = false;
            callback.onAdError(adData, "loadAd error", e);
        }
    }

    @Override
    public void onPause() {
        try {
            if (adView != null) adView.pause();
        } catch (Exception e) {
            // Pause and resume failures are reported through onAdError with a short tag instead of
            // being thrown to the caller.
            callback.onAdError(adData, "pause", e);
        }
    }

    @Override
    public void onResume() {
        try {
            if (adView != null) adView.resume();
        } catch (Exception e) {
            callback.onAdError(adData, "resume", e);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the current view. The field keeps its reference, which the next onLoadStarted
        // replaces.
        if (adView != null) adView.destroy();
    }

    @Override
    public String getNetworkName() {
        return "admob";
    }

}
