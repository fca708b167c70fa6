/*
 * Sends a tap on the view it is attached to on to NativeAd2.performClick for the native ad given
 * at construction.
 */
package pelbeza.ads;

import android.view.View;

public class NativeTapHandler implements View.OnClickListener {
    public final NativeAd2 nativeAd;

    public NativeTapHandler(NativeAd2 nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onClick(View v) {
        NativeAd2.performClick(nativeAd);
    }
}
