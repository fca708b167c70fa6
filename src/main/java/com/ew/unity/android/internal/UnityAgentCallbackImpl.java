package com.ew.unity.android.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ew.unity.android.NativeData;
import com.ew.unity.android.UnityAgent;
import com.ew.unity.android.UnityAgentCallback;

/**
 * Sends the proxy's answer back to Unity through the call's one-shot reply handle.
 */
public final class UnityAgentCallbackImpl<T extends NativeData> implements UnityAgentCallback<T> {
    private final UnityAgent.Callback callback;

    public UnityAgentCallbackImpl(@NonNull UnityAgent.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void call(@Nullable T data) {
        callback.call(data);
    }
}
