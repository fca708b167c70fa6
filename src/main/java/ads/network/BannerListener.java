/*
 * Passes AdMob banner events to the owning A4gBannerAd. Load success and failure set its loaded
 * and loading flags and report through its tracker, and an opened ad is reported as a click.
 */
package ads.network;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class BannerListener extends AdListener {

    public final A4gBannerAd owner;

    public BannerListener(A4gBannerAd a4gBannerAd) {
        owner = a4gBannerAd;
    }

    @Override
    public void onAdOpened() {
        owner.callback.onAdClicked(owner.adData);
    }

    /**
     * Closing reports nothing.
     */
    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        owner.loaded = false;
        owner.loading = false;
        owner.callback.onAdError(owner.adData, error.getCode() + " " + error.getMessage(), null);
    }

    @Override
    public void onAdLoaded() {
        owner.loaded = true;
        owner.loading = false;
        owner.callback.onAdLoaded(owner.adData);
    }
}
