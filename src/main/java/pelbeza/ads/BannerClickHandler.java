/*
 * Sends a click on the view it is attached to on to BannerAd.performClick for the banner given at
 * construction.
 */
package pelbeza.ads;

import android.view.View;

public class BannerClickHandler implements View.OnClickListener {
    public final BannerAd banner;

    public BannerClickHandler(BannerAd banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        BannerAd.performClick(banner);
    }
}
