/*
 * Describes one product as NativeData: four strings, a long price value and a map of extra string
 * attributes. writer and reader go through id, title, description, price, priceValue and then the
 * extra map, in that order, with the map carried inside a StringMapNativeData. The other map is
 * final and never replaced; reader clears and refills it, so an instance that is read twice does
 * not keep entries from its earlier read.
 */
package com.ew.unity.android.iap;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.ew.unity.android.NativeData;
import com.ew.unity.android.NativeDataReader;
import com.ew.unity.android.NativeDataWriter;
import com.ew.unity.android.data.StringMapNativeData;

import java.util.Map;

public final class ProductDetails implements NativeData {
    public String id;
    public String title;
    public String description;
    public String price;
    public long priceValue;

    /**
     * other is created once per instance and shared by reader, writer and toString; callers add
     * extra attributes to it directly since there is no setter.
     */
    @NonNull
    public final Map<String, String> other = new ArrayMap<>();

    public ProductDetails() {
    }

    public ProductDetails(String id, String title, String description, String price, long priceValue) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.price = price;
        this.priceValue = priceValue;
    }

    @Override
    public void reader(NativeDataReader reader) {
        id = reader.readString();
        title = reader.readString();
        description = reader.readString();
        price = reader.readString();
        priceValue = reader.readLong();
        // Clearing first means that a null nested object or a null inner map leaves other empty
        // rather than holding stale entries.
        other.clear();
        StringMapNativeData data = reader.readNativeData(StringMapNativeData.class);
        if (data != null) {
            Map<String, String> map = data.data;
            if (map != null)
                other.putAll(map);
        }
    }

    @Override
    public void writer(NativeDataWriter writer) {
        writer.writeString(id);
        writer.writeString(title);
        writer.writeString(description);
        writer.writeString(price);
        writer.write(priceValue);

        // A new wrapper is built around the live other map on each call, so the entries written
        // are exactly those present at that moment.
        writer.writeNativeData(new StringMapNativeData(other));
    }

    @NonNull
    @Override
    public String toString() {
        return "ProductDetails{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", price='" + price + '\'' +
                ", priceValue=" + priceValue +
                ", other=" + other +
                '}';
    }
}
