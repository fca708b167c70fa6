/*
 * Closes the owning interstitial when its close button is clicked: it detaches the view and
 * dismisses the dialog, destroys the native ad if there is one, then reports the close.
 */
package ads.admob;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final NativeInterstitialAd owner;

    public CloseClickListener(NativeInterstitialAd owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View view) {
        NativeInterstitialAd ad = owner;
        ad.dismissAd();
        if (ad.nativeAd != null) ad.nativeAd.destroy();
        ad.callback.onAdClosed(ad.adData);
    }

}
