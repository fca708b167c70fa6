/*
 * Singleton controller for the self-served interstitial, built on the shared InterstitialAd holder
 * instance. onLoadStarted attaches an InterstitialAdListener2 once and calls loadAd. That listener
 * then sets loaded and loading and forwards show, click, close and error to the callback. show
 * records the page, calls loadAd again and displays through the holder's display object when it
 * exists. isReady and canShow both return loaded.
 */
package app.alranor;

import ads.base.FullScreenAdController;
import app.ads.sdk.InterstitialAd;
import pelbeza.ads.InterstitialAd2;

import com.fineboost.utils.DLog;
import com.yifants.nads.model.AdsData;

public class SelfInterstitialAd extends FullScreenAdController {
    public static SelfInterstitialAd instance;
    public InterstitialAd interstitialAd;
    private SelfInterstitialAd()
    {
        adData = new AdsData("fineadboost", "interstitial");
        adData.adId = "fineadboost";
    }
    public static SelfInterstitialAd getInstance() {
        if (instance == null) {
            instance = new SelfInterstitialAd();
        }
        return instance;
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public boolean canShow(String currentPage) {
        // The page name is not checked; loaded alone decides.
        if(loaded)
        {
            return true;
        }

        return false;
    }


    @Override
    public void onLoadStarted() {
        // The holder's shared InterstitialAd gets its listener once, and onAdStartLoad is reported
        // only on that first load.
        if(interstitialAd == null)
        {
            callback.onAdStartLoad(adData);
            // The holder instance is shared, so the listener assigned here replaces any listener
            // already set on it.
            interstitialAd = InterstitialAd.Holder.INSTANCE;
            interstitialAd.listener = new InterstitialAdListener2(SelfInterstitialAd.this);
        }

        if (DLog.isDebug()) {
            DLog.d("SelfInterstitial - loadAd()");
        }
        // onAdStartLoad is reported again before loadAd runs. The outcome arrives later through
        // InterstitialAdListener2.
        callback.onAdStartLoad(adData);
        interstitialAd.loadAd();
    }

    @Override
    public void show(final String currentPage) {
        try
        {
            if (interstitialAd != null)
            {
                // The page is stored on adData before display, so the listener's later callbacks
                // pass it along with the rest of adData.
                adData.page = currentPage;
                interstitialAd.loadAd();
                try {
                    InterstitialAd2 display = interstitialAd.display;
                    if (display != null) {
                        display.showInterstitial(currentPage);
                    }
                } catch (Exception e) {
                    DLog.e("Interstitial show e", e);
                }
            }
        }catch (Exception e)
        {
            // This outer catch covers the page assignment and loadAd; display errors are caught by
            // the inner one.
            DLog.e(e);
        }
    }

    @Override
    public String getNetworkName() {
        return "fineadboost";
    }
}
