/*
 * Describes one purchase as NativeData: purchase and product ids, a long purchase time and a map
 * of extra string attributes. writer and reader go through purchaseId, productId, purchaseTime and
 * then the map, in that order, with the map carried inside a StringMapNativeData. The other map is
 * final; reader clears and refills it, so re-reading an instance does not keep entries from an
 * earlier read.
 */
package com.ew.unity.android.iap;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.ew.unity.android.NativeData;
import com.ew.unity.android.NativeDataReader;
import com.ew.unity.android.NativeDataWriter;
import com.ew.unity.android.data.StringMapNativeData;

import java.util.Map;

public final class PurchaseDetails implements NativeData {
    public String purchaseId;
    public String productId;
    public long purchaseTime;

    /**
     * other is created once per instance and is filled directly by callers or by reader, never
     * reassigned.
     */
    @NonNull
    public final Map<String, String> other = new ArrayMap<>();

    public PurchaseDetails() {
    }

    public PurchaseDetails(@NonNull String purchaseId, @NonNull String productId, long purchaseTime) {
        this.purchaseId = purchaseId;
        this.productId = productId;
        this.purchaseTime = purchaseTime;
    }

    @Override
    public void reader(NativeDataReader reader) {
        purchaseId = reader.readString();
        productId = reader.readString();
        purchaseTime = reader.readLong();
        // Clearing first means a null nested object or a null inner map leaves other empty rather
        // than stale.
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
        writer.writeString(purchaseId);
        writer.writeString(productId);
        writer.write(purchaseTime);
        // A new wrapper is built around the live other map on each call, so the entries written
        // are those present at that moment.
        writer.writeNativeData(new StringMapNativeData(other));
    }

    @NonNull
    @Override
    public String toString() {
        return "PurchaseDetails{" +
                "purchaseId='" + purchaseId + '\'' +
                ", productId='" + productId + '\'' +
                ", purchaseTime=" + purchaseTime +
                ", other=" + other +
                '}';
    }
}
