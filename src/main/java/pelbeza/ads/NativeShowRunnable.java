/*
 * Takes the native ad's view off its current parent, since Android won't add a view that already
 * has one. It then hands the view to the listener's onAdShown. Both adView and eventListener must
 * be set.
 */
package pelbeza.ads;

import android.view.ViewGroup;

public class NativeShowRunnable implements Runnable {
    public final NativeAd2 nativeAd;

    public NativeShowRunnable(NativeAd2 nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void run() {
        ViewGroup vp = (ViewGroup) nativeAd.adView.getParent();
        if (vp != null) {
            vp.removeView(nativeAd.adView);
        }
        nativeAd.eventListener.onAdShown(nativeAd, nativeAd.adView);
    }
}
