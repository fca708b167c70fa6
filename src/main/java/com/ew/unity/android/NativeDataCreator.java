package com.ew.unity.android;

import androidx.annotation.Nullable;

/**
 * The payload that Unity passes with a call: a native buffer written by a
 * {@link NativeDataWriter}, or none (pointer 0).
 */
public final class NativeDataCreator {
    private final long ptr;

    public NativeDataCreator(long ptr) {
        this.ptr = ptr;
    }

    /**
     * @return the payload read as clazz, or null when the call carries none
     */
    @Nullable
    public <T extends NativeData> T create(Class<T> clazz) {
        return ptr == 0 ? null : new NativeDataReader(GameUtils.bytes(ptr)).read(clazz);
    }
}
