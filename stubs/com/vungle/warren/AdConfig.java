// Stand-in for the Vungle SDK's play settings: the banner size.
package com.vungle.warren;

public class AdConfig {

    public enum AdSize { BANNER, BANNER_LEADERBOARD }

    private AdSize adSize;

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }
}
