/*
 * Fallback connection behaviour for calls coming from Unity: each default ignores the key and the
 * data creator. Only the callback variant produces a reply, and that reply carries no data.
 */
package app.unity.defaults;

import android.app.Activity;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

import com.ew.unity.android.NativeData;
import com.ew.unity.android.NativeDataCreator;
import com.ew.unity.android.UnityAgent;
import com.ew.unity.android.proxy.ConnectionProxy;

/**
 * Default implementations of the {@link ConnectionProxy} methods.
 */
public final class ConnectionProxyDefaults {

    @AnyThread
    public static void unityCallCallback(ConnectionProxy connectionProxy, Activity activity, int key, NativeDataCreator nativeDataCreator, UnityAgent.Callback callback) {
        // The callback still fires, with null, so a caller that waits on it continues.
        callback.call(null);
    }

    @AnyThread
    public static void unityCall(ConnectionProxy connectionProxy, Activity activity, int key, NativeDataCreator nativeDataCreator) {
    }

    @AnyThread
    @Nullable
    public static NativeData unityCallReturn(ConnectionProxy connectionProxy, Activity activity, int key, NativeDataCreator nativeDataCreator) {
        // Callers must handle null, since no data is ever built here.
        return null;
    }
}
