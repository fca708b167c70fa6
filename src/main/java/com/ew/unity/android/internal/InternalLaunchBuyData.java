/*
 * Carries a purchase request as a SKU string and an integer product type; writer sends the string
 * then the int, and reader reads them back in that order.
 */
package com.ew.unity.android.internal;

import androidx.annotation.NonNull;

import com.ew.unity.android.NativeData;
import com.ew.unity.android.NativeDataReader;
import com.ew.unity.android.NativeDataWriter;

public final class InternalLaunchBuyData implements NativeData {
    @NonNull
    public String sku;
    public int productType = 2;

    /**
     * The placeholder keeps sku non-null until reader overwrites both fields.
     */
    public InternalLaunchBuyData() {
        this.sku = "BadSku";
    }

    public InternalLaunchBuyData(@NonNull String sku, int productType) {
        this.sku = sku;
        this.productType = productType;
    }

    @Override
    public void reader(NativeDataReader reader) {
        sku = reader.readString();
        productType = reader.readInt();
    }

    @Override
    public void writer(NativeDataWriter writer) {
        writer.writeString(sku);
        writer.write(productType);
    }
}
