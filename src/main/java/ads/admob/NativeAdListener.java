/*
 * Handles the AdLoader events of one AdMobNative that its loadedListener does not. A failure
 * clears both flags and sends the code and message, and an open is reported as a click.
 */
package ads.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class NativeAdListener extends AdListener {

    public final AdMobNative adapter;

    public NativeAdListener(AdMobNative adMobNative) {
        this.adapter = adMobNative;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        adapter.loaded = false;
        adapter.loading = false;
        adapter.callback.onAdError(adapter.adData, loadAdError.getCode() + " " + loadAdError.getMessage(), null);
    }

    @Override
    public void onAdOpened() {
        adapter.callback.onAdClicked(adapter.adData);
    }
}
