// Stand-in for Google Mobile Ads' ad size, in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    int toPixels(Context context, boolean ofHeight) {
        return (int) ((ofHeight ? height : width) * context.getResources().getDisplayMetrics().density);
    }

    /** The full width given, with a height that grows with it from 50 dp (320 wide) to 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, Math.min(90, Math.round(width * 50f / 320))));
    }
}
