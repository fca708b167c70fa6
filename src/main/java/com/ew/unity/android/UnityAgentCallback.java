package com.ew.unity.android;

import androidx.annotation.Nullable;

/**
 * Answers an asynchronous call of Unity once, with its result.
 */
public interface UnityAgentCallback<T extends NativeData> {
    void call(@Nullable T data);
}
