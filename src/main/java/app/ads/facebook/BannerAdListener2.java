/*
 * Forwards Facebook banner load, error and click events to the owning BannerAd's callback and
 * keeps its loaded, loading and canLoad flags in step. Impressions are ignored.
 */
package app.ads.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Facebook AdListener.
 */
public class BannerAdListener2 implements AdListener {

    public final BannerAd banner;

    public BannerAdListener2(BannerAd ad) {
        this.banner = ad;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        banner.loaded = false;
        banner.loading = false;
        // The message joins the error code and text with a space, and no exception is passed.
        banner.callback.onAdError(banner.adData, adError.getErrorCode() + " " + adError.getErrorMessage(),null);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        banner.loaded = true;
        // Clearing canLoad makes later onLoadStarted calls on the banner return at once.
        banner.canLoad = false;
        banner.loading = false;
        banner.callback.onAdLoaded(banner.adData);
    }

    @Override
    public void onAdClicked(Ad ad) {
        banner.callback.onAdClicked(banner.adData);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        //do nothing
    }
}
