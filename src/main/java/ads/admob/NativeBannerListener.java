/*
 * Receives load failures and ad-opened events for a NativeBannerAd and writes them back into its
 * state. A failure clears loaded and loading and reports the code and message joined by a space,
 * so code 3 with message "m" becomes "3 m". An open clears loaded and is reported as a click.
 */
package ads.admob;

import com.fineboost.utils.DLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * @Description: banner listener
 */
public class NativeBannerListener extends AdListener {

    public final NativeBannerAd owner;

    public NativeBannerListener(NativeBannerAd owner) {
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
        DLog.d("ADUNativeBanner onAdOpened");
        owner.loaded = false;
        owner.callback.onAdClicked(owner.adData);
    }

}
