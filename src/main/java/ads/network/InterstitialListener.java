/*
 * Passes AdMob interstitial events to the owning A4gInterstitialAd. Load results set its loaded
 * and loading flags, opening is reported as a show, clicks as clicks, and closing clears loaded
 * before reporting close. Each handler calls the AdListener default first.
 */
package ads.network;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialListener extends AdListener {

    public final A4gInterstitialAd owner;

    public InterstitialListener(A4gInterstitialAd a4gInterstitialAd) {
        owner = a4gInterstitialAd;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        owner.callback.onAdClicked(owner.adData);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        owner.loaded = false;
        owner.callback.onAdClosed(owner.adData);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
        owner.loaded = false;
        owner.loading = false;
        // The error text is the code, a space, then the message; for example, code 1 with message
        // m gives "1 m".
        owner.callback.onAdError(owner.adData, error.getCode() + " " + error.getMessage(), null);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        owner.loaded = true;
        owner.loading = false;
        owner.callback.onAdLoaded(owner.adData);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        owner.callback.onAdShow(owner.adData);
    }
}
