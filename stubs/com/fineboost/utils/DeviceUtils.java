// Stand-in for the base ad SDK's device helpers: network state, screen size, orientation, bars.
package com.fineboost.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads device state through the Android framework: connectivity from ConnectivityManager, and
 * screen size, density and orientation from the resources. Bar heights come from the system
 * "android" dimen resources, and are 0 when such a resource is absent.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2). */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A tablet: the smallest screen width is at least 600 dp. */
    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        boolean landscape = getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
        return dimen(context, landscape ? "navigation_bar_height_landscape" : "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
