/*
 * Fallback core behaviour whose only real work is measuring the display cutout. It takes the
 * current activity from UnityPlayer rather than from the activity argument, and it ignores
 * orientation and notch pattern. Every path that cannot read a cutout returns an empty ShareRectI,
 * including exceptions, so callers always get a rectangle.
 */
package app.unity.defaults;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.ew.unity.android.ShareRectI;
import com.ew.unity.android.proxy.CoreProxy;
import com.unity3d.player.UnityPlayer;

/**
 * Default implementations of the {@link CoreProxy} methods.
 */
public final class CoreProxyDefaults {

    @AnyThread
    @NonNull
    public static ShareRectI getNotchScreenOffset(CoreProxy coreProxy, Activity activity, int orientation, int notchPattern) {
        // Display cutouts only exist from API 28 on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return new ShareRectI();
        }
        // The activity parameter is not used; a missing or finishing Unity activity counts as
        // having no cutout.
        Activity currentActivity = UnityPlayer.currentActivity;
        if (currentActivity == null || currentActivity.isFinishing()) {
            return new ShareRectI();
        }
        try {
            // Root insets are null until the decor view is attached to a window, so an early call
            // yields the empty rectangle.
            WindowInsets rootWindowInsets = currentActivity.getWindow().getDecorView().getRootWindowInsets();
            if (rootWindowInsets == null) {
                return new ShareRectI();
            }
            DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
            if (displayCutout == null) {
                return new ShareRectI();
            }
            // Safe insets are passed in left, top, right, bottom order, matching the four-argument
            // constructor.
            return new ShareRectI(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
        } catch (Exception e) {
            // Any failure is only printed, and the caller still receives an empty rectangle rather
            // than an exception.
            e.printStackTrace();
            return new ShareRectI();
        }
    }

    @AnyThread
    public static void returnHome(CoreProxy coreProxy, Activity activity, int state, long code) {
    }

    /**
     * Unlike the other defaults this carries no thread annotation and does nothing.
     */
    public static void unityStarted(CoreProxy coreProxy, Activity activity) {
    }
}
