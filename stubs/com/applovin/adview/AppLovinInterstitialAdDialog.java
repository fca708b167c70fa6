// Stand-in for AppLovin's interstitial dialog: keeps the listeners it is given (the code shows no
// ad through it).
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAdDialog {

    private final AppLovinSdk sdk;
    private final Context context;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdVideoPlaybackListener videoListener;

    AppLovinInterstitialAdDialog(AppLovinSdk sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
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
