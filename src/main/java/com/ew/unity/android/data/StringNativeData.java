/*
 * Wraps one string as NativeData: writer passes the field to writeString and reader assigns it
 * from readString, one value on each side.
 */
package com.ew.unity.android.data;

import androidx.annotation.NonNull;

import com.ew.unity.android.NativeData;
import com.ew.unity.android.NativeDataReader;
import com.ew.unity.android.NativeDataWriter;

public class StringNativeData implements NativeData {
    public String data;

    /**
     * The no-argument constructor leaves data null, and writer hands that null to writeString if
     * reader never ran.
     */
    public StringNativeData() {
    }

    public StringNativeData(String data) {
        this.data = data;
    }

    @Override
    public void reader(NativeDataReader reader) {
        data = reader.readString();
    }

    @Override
    public void writer(NativeDataWriter writer) {
        writer.writeString(data);
    }

    @NonNull
    @Override
    public String toString() {
        return "StringNativeData{" +
                " data = " + data +
                " }";
    }
}
