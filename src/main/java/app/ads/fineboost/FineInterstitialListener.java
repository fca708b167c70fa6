package app.ads.fineboost;

import com.fineboost.ads.InterstitialAdListener;

/**
 * The constructor ignores its argument and keeps no reference to the ad.
 */
public class FineInterstitialListener implements InterstitialAdListener {


    public FineInterstitialListener(FineInterstitialAd callback) {

    }
}
