package app.alranor;

import app.task.listener.TaskListener;

/**
 * Maps task callbacks onto the shared interstitial's flags and callback: onStart (a campaign can
 * fill it) and onFinish (the screen closed, the ad can show again) mark it loaded.
 */
public class InterstitialAdListener2 extends TaskListener {
    public final SelfInterstitialAd interstitial;
    public InterstitialAdListener2(SelfInterstitialAd interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onStart() {
        interstitial.loaded = true;
        interstitial.loading = false;
        interstitial.callback.onAdLoaded(interstitial.adData);
    }

    /**
     * A tick (the screen is displayed) clears both flags, just as an error or cancel does.
     */
    @Override
    public void onTick() {
        interstitial.loaded = false;
        interstitial.loading = false;
        interstitial.callback.onAdShow(interstitial.adData);
    }

    @Override
    public void onClick() {
        interstitial.callback.onAdClicked(interstitial.adData);
    }

    @Override
    public void onError(String err) {
        interstitial.loaded = false;
        interstitial.loading = false;
        interstitial.callback.onAdError(interstitial.adData, err, null);
    }
    /**
     * Finishing marks the ad loaded and also reports it closed.
     */
    @Override
    public void onFinish() {
        interstitial.loaded = true;
        interstitial.loading = false;
        interstitial.callback.onAdClosed(interstitial.adData);
    }

    @Override
    public void onCancel() {
        interstitial.loaded = false;
        interstitial.loading = false;
        interstitial.callback.onAdClosed(interstitial.adData);
    }
}
