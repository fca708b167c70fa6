// Stand-in for AppLovin: the plain stand-in's shared parts (answers on the main looper, the
// full-screen dialog and the solid "Ad" face of banners). Not a real class.
package com.applovin.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class AdStandIn {

    /** AppLovin's "no fill" error code. */
    public static final int NO_FILL = 204;
    public static final int COLOR = 0xFF6A1B9A;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static WeakReference<Activity> top = new WeakReference<>(null);
    private static boolean watching;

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
        if (context instanceof Activity) top = new WeakReference<>((Activity) context);
        if (watching || context == null || !(context.getApplicationContext() instanceof Application)) return;
        watching = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity a) { top = new WeakReference<>(a); }
            @Override public void onActivityDestroyed(Activity a) { if (top.get() == a) top.clear(); }
            @Override public void onActivityCreated(Activity a, Bundle state) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
        });
    }

    /**
     * Opens the plain full-screen ad over the resumed activity: "AppLovin", the zone and a Close
     * button. It reports displayed at once, clicked on a tap on the ad area, and on close (Close
     * or back) the reward, when a listener is given, then hidden.
     */
    public static void showDialog(Context context, AppLovinAd ad, AppLovinAdDisplayListener display,
                                  AppLovinAdClickListener click, AppLovinAdRewardListener reward) {
        watch(context);
        Context host = top.get() != null ? top.get() : context;
        Dialog dialog = new Dialog(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout page = new LinearLayout(host);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(COLOR);
        page.addView(label(host, "AppLovin"));
        page.addView(label(host, ad.zoneId));
        page.setOnClickListener(v -> {
            if (click != null) click.adClicked(ad);
        });
        Button close = new Button(host);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        page.addView(close);
        dialog.setContentView(page);
        dialog.setOnDismissListener(d -> {
            if (reward != null) reward.userRewardVerified(ad, new java.util.HashMap<>());
            if (display != null) display.adHidden(ad);
        });
        dialog.show();
        if (display != null) display.adDisplayed(ad);
    }

    /** The solid face of a banner; a tap on it reports a click. */
    public static TextView face(Context context, Runnable clicked) {
        TextView face = label(context, "AppLovin Ad");
        face.setBackgroundColor(COLOR);
        face.setOnClickListener(v -> clicked.run());
        return face;
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
