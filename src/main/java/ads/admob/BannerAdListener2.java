/*
 * Routes the SDK banner events of one AdMobBanner into its loaded and loading flags and its
 * callback. A load success or failure clears loading; an opened ad is reported as a click, and
 * close is ignored.
 */
package ads.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdListener2 extends AdListener {

    public final AdMobBanner adapter;

    public BannerAdListener2(AdMobBanner adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        adapter.loaded = false;
        adapter.loading = false;
        // The error text is the code and message joined by a space, sent with no exception.
        adapter.callback.onAdError(adapter.adData, loadAdError.getCode() + " " + loadAdError.getMessage(), null);
    }

    @Override
    public void onAdLoaded() {
        adapter.loaded = true;
        adapter.loading = false;
        adapter.callback.onAdLoaded(adapter.adData);
    }

    @Override
    public void onAdOpened() {
        adapter.callback.onAdClicked(adapter.adData);
    }

    @Override
    public void onAdClosed() {

    }
}
