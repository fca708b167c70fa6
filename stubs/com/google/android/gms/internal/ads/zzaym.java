// Stand-in for Google Mobile Ads' internal logger: logs an error with its cause.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzaym {

    public static void zzc(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
