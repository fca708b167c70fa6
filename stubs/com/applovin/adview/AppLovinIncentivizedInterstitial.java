// Stand-in for AppLovin's rewarded (incentivized) interstitial: preloads the zone's ad, is ready
// once it has arrived, and shows it once in the plain full-screen dialog (displayed, clicked on a
// tap, and on close the reward, then hidden).
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AdStandIn;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public final class AppLovinIncentivizedInterstitial {

    private final String zoneId;
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId);
    }

    public void preload(AppLovinAdLoadListener listener) {
        AdStandIn.load(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd received) {
                ad = received;
                if (listener != null) listener.adReceived(received);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (listener != null) listener.failedToReceiveAd(errorCode);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    public void show(Context context, AppLovinAdRewardListener rewardListener, AppLovinAdVideoPlaybackListener videoListener,
                     AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        AppLovinAd shown = ad;
        if (shown == null) return;
        ad = null;
        AdStandIn.showDialog(context, shown, displayListener, clickListener, rewardListener);
    }
}
