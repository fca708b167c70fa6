package com.ew.unity.android;

import androidx.annotation.Nullable;

public final class UnityMessage {

    /**
     * 发送一个 ID = key 的消息给 Unity
     *
     * @param key   消息ID
     * @param token 回调用的 token
     */
    public static native void sendMessage(int key, int token);

    /**
     * 发送一个 ID = key 的消息给 Unity
     *
     * @param key   消息ID
     * @param token 回调用的 token
     * @param value 消息内容
     */
    public static native void sendMessage(int key, int token, @Nullable String value);

    /**
     * value is a native writer pointer, and 0 means no payload.
     */
    private static native void nSendMessage(int key, int token, long value);

    /**
     * 发送一个 ID = key 的消息给 Unity
     *
     * @param key   消息ID
     * @param token 回调用的 token
     * @param data  消息内容
     */
    public static void sendMessage(int key, int token, @Nullable byte[] data) {
        // A null array is sent as start 0, count 0. The full array is always in range, so no check
        // is needed.
        nSendMessage(key, token, data, 0, data == null ? 0 : data.length);
    }

    /**
     * 发送一个 ID = key 的消息给 Unity
     *
     * @param key   消息ID
     * @param token 回调用的 token
     * @param data  消息内容
     * @param start data 数组 的 start 索引
     * @param count data 数组 的 count 数组中剩余数量
     */
    public static void sendMessage(int key, int token, byte[] data, int start, int count) {
        // The check is written as a subtraction so a large count cannot overflow start + count.
        // For length 10 and start 4, count 6 passes and 7 throws. A null array throws
        // NullPointerException here.
        if (start < 0 || count < 0 || data.length - start < count) {
            throw new ArrayIndexOutOfBoundsException("index: " + start + ", length: " + count);
        }
        nSendMessage(key, token, data, start, count);
    }

    /**
     * 发送一个 ID = key 的消息给 Unity
     *
     * @param key   消息ID
     * @param token 回调用的 token
     * @param data  必须继承 {@link NativeData}
     */
    public static <T extends NativeData> void sendMessageWithNativeData(int key, int token, @Nullable T data) {
        // A null payload is sent as pointer 0.
        if (data == null) {
            nSendMessage(key, token, 0);
        } else {
            NativeDataWriter writer = new NativeDataWriter();
            data.writer(writer);
            // The writer is destroyed only after nSendMessage returns, so it still owns the pointer
            // during the call.
            nSendMessage(key, token, writer.getNativePtr());
            writer.destroy();
        }
    }

    /**
     * 发送一个 ID = key 的消息给 Unity
     *
     * @param key   消息ID
     * @param token 回调用的 token
     * @param data  消息内容
     * @param start data 数组 的 start 索引
     * @param count data 数组 的 count 数组中剩余数量
     */
    private static native void nSendMessage(int key, int token, byte[] data, int start, int count);
}
