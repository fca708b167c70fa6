/*
 * Pairs an int state with an optional message as NativeData; writer and reader both handle state
 * first and message second.
 */
package com.ew.unity.android.iap;

import androidx.annotation.Nullable;

import com.ew.unity.android.NativeData;
import com.ew.unity.android.NativeDataReader;
import com.ew.unity.android.NativeDataWriter;

public class InAppResponse implements NativeData {
    /**
     * state starts at 1 with the no-argument constructor; the two-argument constructor and reader
     * replace it, and message stays null until set.
     */
    public int state = (1);

    @Nullable
    public String message;

    public InAppResponse() {
    }

    public InAppResponse(int state, @Nullable String message) {
        this.state = state;
        this.message = message;
    }

    @Override
    public void reader(NativeDataReader reader) {
        state = (reader.readInt());
        message = reader.readString();
    }

    @Override
    public void writer(NativeDataWriter writer) {
        writer.write(state);
        writer.writeString(message);
    }
}
