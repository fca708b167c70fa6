// Stand-in for AppLovin's interstitial dialog: keeps the listeners it is given and shows a received
// ad in the plain full-screen dialog (displayed, clicked on a tap, video ended and hidden on close).
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AdStandIn;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public final class AppLovinInterstitialAdDialog {

    private final Context context;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdVideoPlaybackListener videoListener;

    AppLovinInterstitialAdDialog(Context context) {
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

    public void showAndRender(AppLovinAd ad) {
        AppLovinAdVideoPlaybackListener video = videoListener;
        AppLovinAdDisplayListener display = displayListener;
        AdStandIn.showDialog(context, ad, new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd shown) {
                if (video != null) video.videoPlaybackBegan(shown);
                if (display != null) display.adDisplayed(shown);
            }

            @Override
            public void adHidden(AppLovinAd hidden) {
                // This stub reports every close as 100 percent viewed and fully watched; the real
                // SDK reports how much of the video actually played.
                if (video != null) video.videoPlaybackEnded(hidden, 100, true);
                if (display != null) display.adHidden(hidden);
            }
        }, clickListener, null);
    }
}
