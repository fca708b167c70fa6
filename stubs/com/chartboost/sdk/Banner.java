// Stand-in for Chartboost's banner sizes (height in dp).
package com.chartboost.sdk;

public final class Banner {

    private Banner() {
    }

    public enum BannerSize {
        STANDARD(50);

        final int height;

        BannerSize(int height) {
            this.height = height;
        }
    }
}
