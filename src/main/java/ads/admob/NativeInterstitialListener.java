/*
 * Reports load failures and ad-opened events for a NativeInterstitialAd. A failure clears loaded
 * and loading and passes on the code and message joined by a space. An open is reported as a click
 * and, unlike the banner listener, leaves loaded unchanged.
 */
package ads.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class NativeInterstitialListener extends AdListener {

    public final NativeInterstitialAd owner;

    public NativeInterstitialListener(NativeInterstitialAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        owner.loaded = false;
        owner.loading = false;
        owner.callback.onAdError(owner.adData,loadAdError.getCode() + " " + loadAdError.getMessage(), null);
    }

    @Override
    public void onAdOpened() {
        owner.callback.onAdClicked(owner.adData);
    }

}
