// Stand-in for AppLovin's ad video playback listener.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {

    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
