/*
 * Forwards the SDK interstitial events of one AdMobInterstitial to its callback, calling the
 * AdListener base method first in each. Load results set loaded and clear loading; close clears
 * loaded again. Open is reported as a show, and clicks as clicks.
 */
package ads.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAdListener2 extends AdListener {

    public final AdMobInterstitial adapter;

    public InterstitialAdListener2(AdMobInterstitial adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        adapter.callback.onAdClicked(adapter.adData);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // Close clears loaded but leaves loading as it is.
        adapter.loaded = false;
        adapter.callback.onAdClosed(adapter.adData);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        adapter.loaded = false;
        adapter.loading = false;
        // The error text is the code and message joined by a space, sent with no exception.
        adapter.callback.onAdError(adapter.adData, loadAdError.getCode() + " " + loadAdError.getMessage(), null);
    }


    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        adapter.loaded = true;
        adapter.loading = false;
        adapter.callback.onAdLoaded(adapter.adData);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        adapter.callback.onAdShow(adapter.adData);
    }
}
