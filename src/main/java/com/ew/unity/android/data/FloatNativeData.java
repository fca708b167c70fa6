/*
 * Wraps one float as NativeData: writer emits the field with a single write call and reader
 * assigns it from a single readFloat call, so both sides handle exactly one value.
 */
package com.ew.unity.android.data;

import androidx.annotation.NonNull;

import com.ew.unity.android.NativeData;
import com.ew.unity.android.NativeDataReader;
import com.ew.unity.android.NativeDataWriter;

public class FloatNativeData implements NativeData {
    public float data;

    /**
     * The no-argument constructor leaves data at 0.0f until reader assigns it.
     */
    public FloatNativeData() {
    }

    public FloatNativeData(float data) {
        this.data = data;
    }

    @Override
    public void reader(NativeDataReader reader) {
        data = reader.readFloat();
    }

    @Override
    public void writer(NativeDataWriter writer) {
        writer.write(data);
    }

    @NonNull
    @Override
    public String toString() {
        return "FloatNativeData{" +
                " data = " + data +
                " }";
    }
}
