/*
 * Handles AdMob native-ad events for A4gNativeAd except success, which the loadedListener covers.
 * A failure clears both flags and reports an error, and an open counts as a click.
 */
package ads.network;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class NativeListener extends AdListener {

    public final A4gNativeAd owner;

    public NativeListener(A4gNativeAd a4gNativeAd) {
        owner = a4gNativeAd;
    }

    @Override
    public void onAdOpened() {
        owner.callback.onAdClicked(owner.adData);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        owner.loaded = false;
        owner.loading = false;
        owner.callback.onAdError(owner.adData, error.getCode() + " " + error.getMessage(), null);
    }

}
