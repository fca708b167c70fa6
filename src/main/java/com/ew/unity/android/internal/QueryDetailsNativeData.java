/*
 * Carries a product type and a list of SKU strings. writer sends the type, a count and then each
 * SKU, and reader reads them back in that order into a new ArrayList.
 */
package com.ew.unity.android.internal;

import com.ew.unity.android.NativeData;
import com.ew.unity.android.NativeDataReader;
import com.ew.unity.android.NativeDataWriter;

import java.util.ArrayList;
import java.util.List;

public final class QueryDetailsNativeData implements NativeData {
    public int type;
    public List<String> skus;

    public QueryDetailsNativeData() {
    }

    public QueryDetailsNativeData(int type, List<String> skus) {
        this.type = type;
        this.skus = skus;
    }

    @Override
    public void reader(NativeDataReader reader) {
        type = reader.readInt();
        int size = reader.readInt();
        if (size < 0) {
            skus = null;
        }
        skus = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            final String id = reader.readString();
            skus.add(id);
        }
    }

    @Override
    public void writer(NativeDataWriter writer) {
        writer.write(type);
        // A null list is written as count 0 with no strings, so reading it back gives an empty
        // list, not null.
        int sskIds = (skus == null ? 0 : skus.size());
        writer.write(sskIds);
        if (sskIds > 0 && skus != null) {
            for (String id : skus) {
                writer.writeString(id);
            }
        }
    }
}
