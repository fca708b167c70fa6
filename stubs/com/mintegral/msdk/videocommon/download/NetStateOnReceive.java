// Stand-in for the Mintegral SDK's network-state receiver: logs each connectivity change.
package com.mintegral.msdk.videocommon.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NetStateOnReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Mintegral", "network state changed: " + intent.getAction());
    }
}
