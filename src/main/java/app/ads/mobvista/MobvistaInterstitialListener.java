package app.ads.mobvista;

import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;

/**
 * Every callback is empty, so interstitial events do not reach the controller's callback.
 * Readiness comes from handler.isReady instead.
 */
public class MobvistaInterstitialListener implements InterstitialVideoListener {

    public MobvistaInterstitialListener(MobvistaInterstitial mobvistaInterstitial) {
    }

    @Override
    public void onLoadSuccess(String unitId) {

    }

    @Override
    public void onLoadFail(String unitId, String errorMsg) {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onShowFail(String unitId, String errorMsg) {

    }

    @Override
    public void onAdClose(boolean isCompleteView) {

    }

    @Override
    public void onVideoAdClicked(String unitId) {

    }

    @Override
    public void onVideoComplete(String unitId) {

    }

    @Override
    public void onEndcardShow(String unitId) {

    }
    }
