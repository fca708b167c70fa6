// Stand-in for Umeng's analytics agent: logs the events it is given, sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.d("MobclickAgent", "onEvent " + eventId + " " + map);
    }
}
