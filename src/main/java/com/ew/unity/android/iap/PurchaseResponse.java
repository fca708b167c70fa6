/*
 * Pairs a transaction state int with an optional nested PurchaseDetails as NativeData, written and
 * read in that order.
 */
package com.ew.unity.android.iap;

import androidx.annotation.Nullable;

import com.ew.unity.android.NativeData;
import com.ew.unity.android.NativeDataReader;
import com.ew.unity.android.NativeDataWriter;

public final class PurchaseResponse implements NativeData {
    public int transactionState;

    @Nullable
    public PurchaseDetails purchaseDetails;

    public PurchaseResponse(int transactionState, @Nullable PurchaseDetails purchaseDetails) {
        this.transactionState = transactionState;
        this.purchaseDetails = purchaseDetails;
    }

    /**
     * The no-argument constructor sets transactionState to 1 and leaves purchaseDetails null;
     * reader later replaces both.
     */
    public PurchaseResponse() {
        transactionState = 1;
    }

    @Override
    public void reader(NativeDataReader reader) {
        transactionState = reader.readInt();
        // reader assigns whatever readNativeData returns with no null check, and writer hands
        // purchaseDetails to writeNativeData even when it is null, which matches the @Nullable
        // field.
        purchaseDetails = reader.readNativeData(PurchaseDetails.class);
    }

    @Override
    public void writer(NativeDataWriter writer) {
        writer.write(transactionState);
        writer.writeNativeData(purchaseDetails);
    }

    @Override
    public String toString() {
        return "PurchaseResponse{" +
                "transactionState=" + transactionState +
                ", purchaseDetails=" + purchaseDetails +
                '}';
    }
}
