/*
 * Reports a list of ProductDetails together with an int state and an optional message. writer and
 * reader handle state, message and the list in that order, the list going through
 * writeNativeDataList and readNativeDataList with the ProductDetails class token. After reader the
 * list is never null.
 */
package com.ew.unity.android.iap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ew.unity.android.NativeData;
import com.ew.unity.android.NativeDataReader;
import com.ew.unity.android.NativeDataWriter;

import java.util.ArrayList;
import java.util.List;

public class ProductsResult implements NativeData {
    /**
     * state starts at 1 with the no-argument constructor; the three-argument constructor and
     * reader replace it.
     */
    public int state = 1;

    @Nullable
    public String message;

    @Nullable
    public List<ProductDetails> productsList;

    public ProductsResult() {
    }

    public ProductsResult(int state, @Nullable String message, @Nullable List<ProductDetails> productsList) {
        this.state = state;
        this.message = message;
        this.productsList = productsList;
    }

    @Override
    public void reader(NativeDataReader reader) {
        state = (reader.readInt());
        message = reader.readString();
        List<ProductDetails> list = reader.readNativeDataList(ProductDetails.class);
        // A null list from the reader becomes an empty ArrayList, so after reader productsList is
        // non-null, even though the constructor and writer still accept null.
        productsList = list == null ? new ArrayList<>() : list;
    }

    @Override
    public void writer(NativeDataWriter writer) {
        writer.write(state);
        writer.writeString(message);
        // writer passes productsList unchanged, so a null list set through the constructor reaches
        // writeNativeDataList as null.
        writer.writeNativeDataList(productsList);
    }

    @NonNull
    @Override
    public String toString() {
        return "ProductsResult{" +
                "state=" + state +
                ", message='" + message + '\'' +
                ", productsList=" + productsList +
                '}';
    }
}
