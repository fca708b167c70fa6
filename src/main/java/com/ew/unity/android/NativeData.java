package com.ew.unity.android;

/**
 * A value that crosses the bridge to and from Unity. reader() reads the fields in the order that
 * writer() writes them; each implementation keeps a no-argument constructor, which the reader uses.
 */
public interface NativeData {
    void reader(NativeDataReader reader);

    void writer(NativeDataWriter writer);
}
