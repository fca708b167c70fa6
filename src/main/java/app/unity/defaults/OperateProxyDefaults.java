/*
 * Fallback analytics and operation behaviour: feedback, rating and both event overloads accept
 * their arguments and do nothing, so no event leaves the app.
 */
package app.unity.defaults;

import android.app.Activity;

import androidx.annotation.AnyThread;

import com.ew.unity.android.proxy.OperateProxy;

import java.util.Map;

/**
 * Default implementations of the {@link OperateProxy} methods.
 */
public final class OperateProxyDefaults {

    @AnyThread
    public static void feedback(OperateProxy operateProxy, Activity activity, String data) {
    }

    @AnyThread
    public static void onEvent(OperateProxy operateProxy, Activity activity, int action, String label) {
    }

    /**
     * The values map is ignored just like the action and label.
     */
    @AnyThread
    public static void onEvent(OperateProxy operateProxy, Activity activity, int action, String label, Map<String, String> values) {
    }

    @AnyThread
    public static void rate(OperateProxy operateProxy, Activity activity, String data) {
    }
}
