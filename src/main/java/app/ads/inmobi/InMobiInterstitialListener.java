package app.ads.inmobi;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

/**
 * The constructor ignores its argument and keeps no reference to the ad.
 */
public class InMobiInterstitialListener extends InterstitialAdEventListener {

    public InMobiInterstitialListener(InMobiInterstitialAd callback) {

    }
}
