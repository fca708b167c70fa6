/*
 * Translates the SDK events of one AdMobMediumRectangle view into its flags and callback. A load
 * result sets loaded and clears loading, a click is forwarded, and an open only clears loaded,
 * with no show event.
 */
package ads.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class MediumRectangleAdListener extends AdListener {

    public final AdMobMediumRectangle adapter;

    public MediumRectangleAdListener(AdMobMediumRectangle adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClicked() {
        adapter.callback.onAdClicked(adapter.adData);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        adapter.loaded = false;
        adapter.loading = false;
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
        // After an open, the adapter's isReady reports false until the next successful load.
        adapter.loaded = false;
    }
}
