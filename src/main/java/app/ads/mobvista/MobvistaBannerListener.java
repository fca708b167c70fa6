package app.ads.mobvista;

import com.mintegral.msdk.out.BannerAdListener;

/**
 * Every callback is empty and the banner argument is not kept, so no banner event reaches the
 * controller's callback.
 */
public class MobvistaBannerListener implements BannerAdListener {

    public MobvistaBannerListener(MobvistaBanner banner) {
    }
    @Override
    public void onLoadFailed(String reason) {

    }

    @Override
    public void onLogImpression() {

    }

    @Override
    public void onClick() {

    }

    @Override
    public void onCloseBanner() {

    }

    @Override
    public void onLoadSuccessed() {

    }
}
