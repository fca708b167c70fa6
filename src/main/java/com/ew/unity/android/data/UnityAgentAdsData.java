/*
 * Holds an int Status and an optional Error string as NativeData, written and read in that order.
 * reader overwrites both fields, so Error takes whatever readString returns, null included.
 */
package com.ew.unity.android.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ew.unity.android.NativeData;
import com.ew.unity.android.NativeDataReader;
import com.ew.unity.android.NativeDataWriter;

public final class UnityAgentAdsData implements NativeData {
    /**
     * Status starts at 1 with the no-argument constructor; the two-argument constructor and reader
     * replace it.
     */
    public int Status = 1;
    @Nullable
    public String Error;

    public UnityAgentAdsData() {
    }

    public UnityAgentAdsData(int status, @Nullable String error) {
        Status = status;
        Error = error;
    }

    @Override
    public void reader(NativeDataReader reader) {
        Status = reader.readInt();
        Error = reader.readString();
    }

    @Override
    public void writer(NativeDataWriter writer) {
        writer.write(Status);
        writer.writeString(Error);
    }

    @NonNull
    @Override
    public String toString() {
        return "UnityAgentAdsData{" +
                "Status=" + Status +
                ", Error='" + Error + '\'' +
                '}';
    }
}
