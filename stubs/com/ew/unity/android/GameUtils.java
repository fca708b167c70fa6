// Stand-in for the native side of the Unity bridge (the "unity-agent" library and the Unity game
// behind it, not rebuilt): it keeps the buffers that NativeDataWriter fills, takes the replies to
// Unity's calls (nAm) and, through the JNI library built from stubs/native, UnityMessage's
// messages, and hands each to the listener that the game side registers.
package com.ew.unity.android;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class GameUtils {
    /** What the game side receives from Java. */
    public interface Listener {
        /** The reply to UnityAgent.Callback(key, token); ptr (0: none) is readable, with
         *  new NativeDataCreator(ptr), during this call only. */
        void onReply(int key, long token, long ptr);

        /** A message of UnityMessage: data is null, a String, a byte[], or the Long pointer of a
         *  NativeData, readable with new NativeDataCreator(ptr) during this call only. */
        void onMessage(int key, int token, Object data);
    }

    private static final Map<Long, byte[]> BUFFERS = new ConcurrentHashMap<>();
    private static final AtomicLong LAST = new AtomicLong();
    private static volatile Listener listener;

    private GameUtils() {
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    static long alloc(byte[] data) {
        long ptr = LAST.incrementAndGet();
        BUFFERS.put(ptr, data);
        return ptr;
    }

    static byte[] bytes(long ptr) {
        byte[] data = BUFFERS.get(ptr);
        if (data == null) {
            throw new IllegalStateException("no native buffer " + ptr);
        }
        return data;
    }

    static void free(long ptr) {
        BUFFERS.remove(ptr);
    }

    /** Answers a call of Unity; the moved buffer is freed once the listener has read it. */
    static void nAm(int key, long token, long ptr) {
        try {
            Listener l = listener;
            if (l != null) {
                l.onReply(key, token, ptr);
            }
        } finally {
            free(ptr);
        }
    }

    // Called by the JNI library in UnityMessage's natives.
    private static void sendMessage(int key, int token, String value) {
        message(key, token, value);
    }

    private static void sendMessage(int key, int token, long ptr) {
        message(key, token, ptr == 0 ? null : ptr);
    }

    private static void sendMessage(int key, int token, byte[] data, int start, int count) {
        message(key, token, data == null ? null : Arrays.copyOfRange(data, start, start + count));
    }

    private static void message(int key, int token, Object data) {
        Listener l = listener;
        if (l != null) {
            l.onMessage(key, token, data);
        }
    }
}
