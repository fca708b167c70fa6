// Stand-in for AppLovin's interstitial dialog: keeps the listeners it is given (the code shows no
// ad through it).
package com.applovin.adview;

import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public final class AppLovinInterstitialAdDialog {

    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdVideoPlaybackListener videoListener;

    AppLovinInterstitialAdDialog() {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
        videoListener = listener;
    }
}
