package app.ads.api;

import com.yifants.ads.model.AdBase;

/**
 * The app's listener for ad events. AdManager calls it after its own handling of each adapter
 * event; each hook does nothing here, so a subclass overrides the ones it needs.
 */
public class AdListener {

    public void onAdInit(AdBase ad, String adId) {
    }

    public void onAdStartLoad(AdBase ad) {
    }

    public void onAdLoadSucceeded(AdBase ad) {
    }

    public void onAdShow(AdBase ad) {
    }

    public void onAdError(AdBase ad, String error, Exception e) {
    }

    public void onAdClicked(AdBase ad) {
    }

    public void onAdClosed(AdBase ad) {
    }

    public void onAdNoFound(AdBase ad) {
    }

    public void onAdViewEnd(AdBase ad) {
    }

    public void onRewarded(AdBase ad) {
    }
}
