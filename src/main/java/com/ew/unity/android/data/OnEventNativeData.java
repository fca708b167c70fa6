/*
 * Carries an int platform code and an event string as NativeData; writer and reader both take the
 * int first and then the string, so a change to one order must be made in the other.
 */
package com.ew.unity.android.data;

import com.ew.unity.android.NativeData;
import com.ew.unity.android.NativeDataReader;
import com.ew.unity.android.NativeDataWriter;

public final class OnEventNativeData implements NativeData {
    public int platform;
    public String event;

    @Override
    public void writer(NativeDataWriter writer) {
        writer.write(platform);
        writer.writeString(event);
    }

    @Override
    public void reader(NativeDataReader reader) {
        platform = reader.readInt();
        event = reader.readString();
    }
}
