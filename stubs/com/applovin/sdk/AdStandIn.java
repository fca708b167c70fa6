// Stand-in for AppLovin: the plain stand-in's shared parts (answers on the main looper, the
// full-screen dialog and the solid "Ad" face of banners). Not a real class.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import standin.PlainAd;

public final class AdStandIn {

    /** AppLovin's "no fill" error code. */
    public static final int NO_FILL = 204;
    public static final int COLOR = 0xFF6A1B9A;
    private static final Handler MAIN = PlainAd.MAIN;

    private AdStandIn() {
    }

    /** Answers a load on the main looper: an ad for a non-empty zone id, else no fill. */
    public static void load(String zoneId, AppLovinAdLoadListener listener) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(zoneId)) listener.failedToReceiveAd(NO_FILL);
            else listener.adReceived(new AppLovinAd(zoneId));
        });
    }

    /** Remembers an activity handed in, and from then on follows the resumed one. */
    public static void watch(Context context) {
        PlainAd.watch(context);
    }

    /**
     * Opens the plain full-screen ad over the resumed activity: "AppLovin", the zone and a Close
     * button. It reports displayed at once, clicked on a tap on the ad area, and on close (Close
     * or back) the reward, when a listener is given, then hidden.
     */
    public static void showDialog(Context context, AppLovinAd ad, AppLovinAdDisplayListener display,
                                  AppLovinAdClickListener click, AppLovinAdRewardListener reward) {
        PlainAd.showDialog(context, "AppLovin", COLOR, ad.zoneId,
                () -> {
                    if (display != null) display.adDisplayed(ad);
                },
                () -> {
                    if (click != null) click.adClicked(ad);
                },
                () -> {
                    if (reward != null) reward.userRewardVerified(ad, new java.util.HashMap<>());
                    if (display != null) display.adHidden(ad);
                });
    }

    /** The solid face of a banner; a tap on it reports a click. */
    public static TextView face(Context context, Runnable clicked) {
        return PlainAd.face(context, "AppLovin Ad", COLOR, clicked);
    }
}
