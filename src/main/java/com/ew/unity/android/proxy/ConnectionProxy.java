/*
 * Covers three forms of game call, each keyed by an int id with its payload in a
 * NativeDataCreator: no reply, an immediate reply, and a deferred reply. Every default forwards to
 * ConnectionProxyDefaults with this as the proxy.
 */
package com.ew.unity.android.proxy;

import android.app.Activity;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ew.unity.android.NativeData;
import com.ew.unity.android.NativeDataCreator;
import com.ew.unity.android.UnityAgent;

import app.unity.defaults.ConnectionProxyDefaults;

/**
 * <p>The game's own calls (ids outside the system ones); the default bodies are in
 * {@link ConnectionProxyDefaults}
 */
@AnyThread
public interface ConnectionProxy {

    default void unityCall(@NonNull Activity activity, int key, @NonNull NativeDataCreator creator) {
        ConnectionProxyDefaults.unityCall(this, activity, key, creator);
    }

    /**
     * The returned value, or null, is the immediate reply to the call.
     */
    @Nullable
    default NativeData unityCallReturn(@NonNull Activity activity, int key, @NonNull NativeDataCreator creator) {
        return ConnectionProxyDefaults.unityCallReturn(this, activity, key, creator);
    }

    /**
     * The reply goes through callback, which may be invoked after this method returns.
     */
    default void unityCallCallback(@NonNull Activity activity, int key, @NonNull NativeDataCreator creator,
            @NonNull UnityAgent.Callback callback) {
        ConnectionProxyDefaults.unityCallCallback(this, activity, key, creator, callback);
    }
}
