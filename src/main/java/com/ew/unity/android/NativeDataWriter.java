package com.ew.unity.android;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Writes a {@link NativeData} into a buffer that the native side reads: values in order, a string
 * and an array as a length (-1 for null) and their items, a nested value behind a presence flag.
 */
public final class NativeDataWriter {
    private ByteBuffer buf = ByteBuffer.allocate(64);
    private long ptr;

    private ByteBuffer room(int n) {
        if (buf.remaining() < n) {
            ByteBuffer grown = ByteBuffer.allocate(Math.max(buf.capacity() * 2, buf.position() + n));
            buf.flip();
            buf = grown.put(buf);
        }
        return buf;
    }

    public void write(int value) {
        room(4).putInt(value);
    }

    public void write(long value) {
        room(8).putLong(value);
    }

    public void write(boolean value) {
        room(1).put((byte) (value ? 1 : 0));
    }

    public void write(float value) {
        room(4).putFloat(value);
    }

    public void write(double value) {
        room(8).putDouble(value);
    }

    public void write(byte value) {
        room(1).put(value);
    }

    public void write(short value) {
        room(2).putShort(value);
    }

    public void writeString(@Nullable String value) {
        if (value == null) {
            write(-1);
            return;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        write(bytes.length);
        room(bytes.length).put(bytes);
    }

    public void writeIntArray(@Nullable int[] values) {
        write(values == null ? -1 : values.length);
        if (values != null) {
            for (int v : values) {
                write(v);
            }
        }
    }

    public void writeNativeData(@Nullable NativeData data) {
        write(data != null);
        if (data != null) {
            data.writer(this);
        }
    }

    public void writeNativeDataList(@Nullable List<? extends NativeData> list) {
        write(list == null ? -1 : list.size());
        if (list != null) {
            for (NativeData data : list) {
                writeNativeData(data);
            }
        }
    }

    public <T extends NativeData> void writeNativeDataArray(@Nullable T[] array) {
        writeNativeDataList(array == null ? null : Arrays.asList(array));
    }

    /**
     * @return the native buffer holding what was written; this writer frees it in destroy()
     */
    public long getNativePtr() {
        if (ptr == 0) {
            ptr = GameUtils.alloc(Arrays.copyOf(buf.array(), buf.position()));
        }
        return ptr;
    }

    /**
     * Hands the buffer over to the receiver, which frees it; destroy() then leaves it alone.
     */
    public long move() {
        long moved = getNativePtr();
        ptr = 0;
        return moved;
    }

    public void destroy() {
        if (ptr != 0) {
            GameUtils.free(ptr);
            ptr = 0;
        }
    }
}
