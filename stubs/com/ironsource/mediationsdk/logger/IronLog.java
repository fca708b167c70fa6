// Stand-in for the ironSource SDK's log channels: each writes to android.util.Log under its name.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    API, CALLBACK, ADAPTER_API, ADAPTER_CALLBACK, NETWORK, INTERNAL, NATIVE, EVENT;

    public void verbose(String message) {
        Log.v("IronSource" + name(), String.valueOf(message));
    }
}
