/*
 * Wraps one int as NativeData: writer emits the field with a single write call and reader assigns
 * it from a single readInt call, so both sides handle exactly one value.
 */
package com.ew.unity.android.data;

import androidx.annotation.NonNull;

import com.ew.unity.android.NativeData;
import com.ew.unity.android.NativeDataReader;
import com.ew.unity.android.NativeDataWriter;

public class IntNativeData implements NativeData {
    public int data;

    /**
     * The no-argument constructor leaves data at 0 until reader assigns it.
     */
    public IntNativeData() {
    }

    public IntNativeData(int data) {
        this.data = data;
    }

    @Override
    public void reader(NativeDataReader reader) {
        data = reader.readInt();
    }

    @Override
    public void writer(NativeDataWriter writer) {
        writer.write(data);
    }

    @NonNull
    @Override
    public String toString() {
        return "IntNativeData{" +
                " data = " + data +
                " }";
    }
}
