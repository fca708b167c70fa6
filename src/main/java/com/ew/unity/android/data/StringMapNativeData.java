/*
 * Serialises a String-to-String map as an array of StringKeyValue pairs, because the reader and
 * writer handle arrays of NativeData rather than maps. writer copies each entry into a pair and
 * passes the array on; reader rebuilds a HashMap from the pairs it gets back. A null map is
 * written as a null array, and a null array read back gives a null map, while an empty map goes
 * out as an empty array and comes back as an empty HashMap.
 */
package com.ew.unity.android.data;

import androidx.annotation.NonNull;

import com.ew.unity.android.NativeData;
import com.ew.unity.android.NativeDataReader;
import com.ew.unity.android.NativeDataWriter;

import java.util.HashMap;
import java.util.Map;

public class StringMapNativeData implements NativeData {
    public Map<String, String> data;

    public StringMapNativeData() {
    }

    public StringMapNativeData(Map<String, String> data) {
        this.data = data;
    }

    @Override
    public void reader(NativeDataReader reader) {
        StringKeyValue[] entries = reader.readNativeDataArray(StringKeyValue.class);
        if (entries == null) {
            data = null;
        } else {
            // Pairs are added with put, so if two pairs share a key the later one wins.
            HashMap<String, String> map = new HashMap<>();
            for (StringKeyValue v : entries) {
                map.put(v.key, v.value);
            }
            data = map;
        }
    }

    @Override
    public void writer(NativeDataWriter writer) {
        if (data == null) {
            writer.writeNativeDataArray(null);
        } else {
            // The array is sized from data.size() and filled in the map's iteration order; for
            // example a two-entry map gives pairs at indices 0 and 1, and i ends at 2.
            StringKeyValue[] entries = new StringKeyValue[data.size()];
            int i = 0;
            for (Map.Entry<String, String> kv : data.entrySet()) {
                entries[i] = new StringKeyValue(kv.getKey(), kv.getValue());
                ++i;
            }
            writer.writeNativeDataArray(entries);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "StringMapNativeData{" +
                " data = " + data +
                " }";
    }

    /**
     * One map entry as NativeData, with key and then value written and read as two strings in that
     * order.
     */
    public static class StringKeyValue implements NativeData {
        public String key;
        public String value;

        public StringKeyValue() {
        }

        public StringKeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public void reader(NativeDataReader reader) {
            key = reader.readString();
            value = reader.readString();
        }

        @Override
        public void writer(NativeDataWriter writer) {
            writer.writeString(key);
            writer.writeString(value);
        }
    }
}
