/*
 * Takes the banner's view off its current parent, since Android won't add a view that already has
 * one. It then hands the view to the listener's onAdShown. Both adView and eventListener must be
 * set.
 */
package pelbeza.ads;

import android.view.ViewGroup;

public class BannerShowRunnable implements Runnable {
    public final BannerAd banner;

    public BannerShowRunnable(BannerAd banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        ViewGroup vp = (ViewGroup) banner.adView.getParent();
        if (vp != null) {
            vp.removeView(banner.adView);
        }
        banner.eventListener.onAdShown(banner, banner.adView);
    }
}
