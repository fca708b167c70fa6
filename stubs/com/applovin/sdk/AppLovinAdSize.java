// Stand-in for AppLovin's ad sizes (height in dp).
package com.applovin.sdk;

public final class AppLovinAdSize {

    public static final AppLovinAdSize BANNER = new AppLovinAdSize(50);

    private final int height;

    private AppLovinAdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
