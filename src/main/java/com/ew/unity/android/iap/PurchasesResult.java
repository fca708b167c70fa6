/*
 * Reports a list of PurchaseDetails together with an int state and an optional message. writer and
 * reader handle state, message and the list in that order, the list going through
 * writeNativeDataList and readNativeDataList with the PurchaseDetails class token. After reader
 * the list is never null.
 */
package com.ew.unity.android.iap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ew.unity.android.NativeData;
import com.ew.unity.android.NativeDataReader;
import com.ew.unity.android.NativeDataWriter;

import java.util.ArrayList;
import java.util.List;

public class PurchasesResult implements NativeData {
    /**
     * state starts at 1 with the no-argument constructor; the three-argument constructor and
     * reader replace it.
     */
    public int state = 1;

    @Nullable
    public String message;

    @Nullable
    public List<PurchaseDetails> purchases;

    public PurchasesResult() {
    }

    public PurchasesResult(int state, @Nullable String message, @Nullable List<PurchaseDetails> purchases) {
        this.state = state;
        this.message = message;
        this.purchases = purchases;
    }

    @Override
    public void reader(NativeDataReader reader) {
        state = (reader.readInt());
        message = reader.readString();
        List<PurchaseDetails> list = reader.readNativeDataList(PurchaseDetails.class);
        // A null list from the reader becomes an empty ArrayList, so after reader purchases is
        // non-null, even though the constructor and writer still accept null.
        purchases = list == null ? new ArrayList<>() : list;
    }

    @Override
    public void writer(NativeDataWriter writer) {
        writer.write(state);
        writer.writeString(message);
        // writer passes purchases unchanged, so a null list set through the constructor reaches
        // writeNativeDataList as null.
        writer.writeNativeDataList(purchases);
    }

    @NonNull
    @Override
    public String toString() {
        return "PurchasesResult{" +
                "state=" + state +
                ", message='" + message + '\'' +
                ", purchases=" + purchases +
                '}';
    }
}
