/*
 * Passes any click on its view to NativeAd2.performClick for the native ad supplied at
 * construction.
 */
package pelbeza.ads;

import android.view.View;

public class NativeClickHandler implements View.OnClickListener {
    public final NativeAd2 nativeAd;

    public NativeClickHandler(NativeAd2 nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onClick(View v) {
        NativeAd2.performClick(nativeAd);
    }
}
