// Stand-in for the base ad SDK's notification receiver: the tap on an opt-push notification for a
// self ad ("com.android.app.START_REFERRER", extras alraNorData as JSON and packageName) opens the
// promoted app like any self-ad click and reports the click.
package com.yifants.pelbeza.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fineboost.utils.DLog;
import com.google.gson.Gson;
import com.yifants.pelbeza.model.AlraNorData;

import app.ads.core.tracking.AdClickHandler;
import app.ads.core.tracking.AdStatsReporter;
import pelbeza.core.AdGlobals;

public class MonitorReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.android.app.START_REFERRER".equals(intent.getAction())) {
            return;
        }
        try {
            AlraNorData data = new Gson().fromJson(intent.getStringExtra("alraNorData"), AlraNorData.class);
            if (data != null) {
                AdClickHandler.handleClick(context, data, "push");
                if (AdGlobals.statsEnabled) {
                    AdStatsReporter.report("push", null, "click", data);
                }
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
