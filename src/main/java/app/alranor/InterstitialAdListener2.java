package app.alranor;

import app.task.listener.TaskListener;

/**
 * Maps task callbacks onto the shared interstitial's flags and callback. Only onFinish sets
 * isLoaded to true.
 */
public class InterstitialAdListener2 extends TaskListener {
    public final SelfInterstitialAd interstitial;
    public InterstitialAdListener2(SelfInterstitialAd interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onStart() {
        interstitial.callback.onAdLoaded(interstitial.adData);
    }

    /**
     * A tick clears both flags, just as an error or cancel does.
     */
    @Override
    public void onTick() {
        interstitial.isLoaded = false;
        interstitial.isLoading = false;
        interstitial.callback.onAdTick(interstitial.adData);
    }
    @Override
    public void onError(String err) {
        interstitial.isLoaded = false;
        interstitial.isLoading = false;
        interstitial.callback.onAdFailed(interstitial.adData, err, null);
    }
    /**
     * Finishing marks the ad loaded and also reports it as hidden.
     */
    @Override
    public void onFinish() {
        interstitial.isLoaded = true;
        interstitial.isLoading = false;
        interstitial.callback.onAdHidden(interstitial.adData);
    }

    @Override
    public void onCancel() {
        interstitial.isLoaded = false;
        interstitial.isLoading = false;
        interstitial.callback.onAdCancel(interstitial.adData);
    }
}
