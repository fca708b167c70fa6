// Stand-in for the base ad SDK's screen and banner size info: SDKEasy fills it from the display;
// until then it holds the system display's values and the 320 dp banner.
package com.yifants.ads.common;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AdSize {

    public enum AdBannerSize { ADSIZE_UNIT_320, ADSIZE_UNIT_468, ADSIZE_UNIT_728 }

    private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();

    public static float density = METRICS.density;
    public static int screenWidth = METRICS.widthPixels;
    public static int screenHeight = METRICS.heightPixels;
    public static int statusBarHeight;
    public static int navigationBarHeight;
    public static AdBannerSize adSize = AdBannerSize.ADSIZE_UNIT_320;

    private AdSize() {
    }
}
