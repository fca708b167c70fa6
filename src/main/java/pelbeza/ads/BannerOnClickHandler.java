/*
 * Passes any click on its view to BannerAd.performClick for the banner supplied at construction.
 */
package pelbeza.ads;

import android.view.View;

public class BannerOnClickHandler implements View.OnClickListener {
    public final BannerAd banner;

    public BannerOnClickHandler(BannerAd banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        BannerAd.performClick(banner);
    }
}
