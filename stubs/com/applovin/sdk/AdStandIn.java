// Stand-in for AppLovin: the plain stand-in's shared parts (answers on the main looper and the
// solid "Ad" face of banners). Not a real class.
package com.applovin.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public final class AdStandIn {

    /** AppLovin's "no fill" error code. */
    public static final int NO_FILL = 204;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdStandIn() {
    }

    /** Answers a load on the main looper: an ad for a non-empty zone id, else no fill. */
    public static void load(String zoneId, AppLovinAdLoadListener listener) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(zoneId)) listener.failedToReceiveAd(NO_FILL);
            else listener.adReceived(new AppLovinAd());
        });
    }

    /** The solid face of a banner; a tap on it reports a click. */
    public static TextView face(Context context, Runnable clicked) {
        TextView face = new TextView(context);
        face.setText("AppLovin Ad");
        face.setTextColor(Color.WHITE);
        face.setGravity(Gravity.CENTER);
        face.setBackgroundColor(0xFF6A1B9A);
        face.setOnClickListener(v -> clicked.run());
        return face;
    }
}
