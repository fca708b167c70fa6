/*
 * Decodes the byte layout that NativeDataWriter produces, from a wrapped array. Fixed-size values
 * are read big-endian, the ByteBuffer default. Strings and arrays start with an int length, where
 * a negative length means null. Nested values begin with a presence byte. Every read advances one
 * shared position, so a caller must make its calls match the writer's sequence exactly; reading
 * past the end throws BufferUnderflowException.
 */
package com.ew.unity.android;

import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads what a {@link NativeDataWriter} wrote, in the same order.
 */
public final class NativeDataReader {
    private final ByteBuffer buf;

    public NativeDataReader(byte[] data) {
        buf = ByteBuffer.wrap(data);
    }

    public int readInt() {
        return buf.getInt();
    }

    public long readLong() {
        return buf.getLong();
    }

    /**
     * Any nonzero byte counts as true; the writer emits only 1 or 0.
     */
    public boolean readBoolean() {
        return buf.get() != 0;
    }

    public float readFloat() {
        return buf.getFloat();
    }

    public double readDouble() {
        return buf.getDouble();
    }

    public byte readByte() {
        return buf.get();
    }

    public short readShort() {
        return buf.getShort();
    }

    @Nullable
    public String readString() {
        int length = readInt();
        // The -1 that writeString writes for null comes back as null, not as an empty string.
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        buf.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Nullable
    public int[] readIntArray() {
        int length = readInt();
        if (length < 0) {
            return null;
        }
        int[] values = new int[length];
        for (int i = 0; i < length; i++) {
            values[i] = readInt();
        }
        return values;
    }

    @Nullable
    public <T extends NativeData> T readNativeData(Class<T> clazz) {
        // A zero presence byte means the writer had null, and nothing more is consumed for this
        // value.
        return readBoolean() ? read(clazz) : null;
    }

    @Nullable
    public <T extends NativeData> List<T> readNativeDataList(Class<T> clazz) {
        int size = readInt();
        if (size < 0) {
            return null;
        }
        List<T> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Each item carries its own presence byte, so the list can hold null entries.
            list.add(readNativeData(clazz));
        }
        return list;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends NativeData> T[] readNativeDataArray(Class<T> clazz) {
        List<T> list = readNativeDataList(clazz);
        // Array.newInstance creates an array of the runtime class, which makes the unchecked cast
        // to T[] hold.
        return list == null ? null : list.toArray((T[]) Array.newInstance(clazz, list.size()));
    }

    /**
     * Builds the value through its no-argument constructor and lets it read its fields.
     */
    <T extends NativeData> T read(Class<T> clazz) {
        T data;
        try {
            data = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Any failure to build the instance is rethrown unchecked, with the class name in the
            // message.
            throw new IllegalArgumentException(clazz.getName() + " needs a no-argument constructor", e);
        }
        data.reader(this);
        return data;
    }
}
