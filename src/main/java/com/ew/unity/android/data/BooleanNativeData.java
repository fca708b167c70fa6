/*
 * Wraps one boolean as NativeData: writer emits the field with a single write call and reader
 * assigns it from a single readBoolean call, so both sides handle exactly one value.
 */
package com.ew.unity.android.data;

import androidx.annotation.NonNull;

import com.ew.unity.android.NativeData;
import com.ew.unity.android.NativeDataReader;
import com.ew.unity.android.NativeDataWriter;

public class BooleanNativeData implements NativeData {
    public boolean data;

    /**
     * The no-argument constructor leaves data false until reader assigns it.
     */
    public BooleanNativeData() {
    }

    public BooleanNativeData(boolean data) {
        this.data = data;
    }

    @Override
    public void reader(NativeDataReader reader) {
        data = reader.readBoolean();
    }

    @Override
    public void writer(NativeDataWriter writer) {
        writer.write(data);
    }

    @NonNull
    @Override
    public String toString() {
        return "BooleanNativeData{" +
                " data = " + data +
                " }";
    }
}
