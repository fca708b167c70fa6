// Stand-in for Google Mobile Ads: the plain stand-in's shared parts (answers on the main looper,
// the full-screen dialog and the solid "Ad" face of banners and native media). Not a real class.
package com.google.android.gms.ads;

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
import java.util.function.Consumer;

public final class AdStandIn {

    public static final String NETWORK = "AdMob";
    public static final int COLOR = 0xFF1E7E34;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static WeakReference<Activity> top = new WeakReference<>(null);
    private static boolean watching;

    private AdStandIn() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }

    /** Answers a load on the main looper: loaded for a non-empty ad unit id, else no fill. */
    public static void load(String unitId, Runnable loaded, Consumer<LoadAdError> failed) {
        post(() -> {
            if (TextUtils.isEmpty(unitId)) failed.accept(new LoadAdError(3, "No fill."));
            else loaded.run();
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
     * Opens the plain full-screen ad over the resumed activity: the network's name, the placement
     * and a Close button. It reports shown at once, clicked on a tap on the ad area (when given),
     * and closed when it is dismissed (Close or back).
     */
    public static void showDialog(Context context, String placement, Runnable shown, Runnable clicked, Runnable closed) {
        watch(context);
        Context host = top.get() != null ? top.get() : context;
        Dialog dialog = new Dialog(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout page = new LinearLayout(host);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(COLOR);
        page.addView(label(host, NETWORK));
        page.addView(label(host, placement));
        if (clicked != null) page.setOnClickListener(v -> clicked.run());
        Button close = new Button(host);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        page.addView(close);
        dialog.setContentView(page);
        dialog.setOnDismissListener(d -> closed.run());
        dialog.show();
        shown.run();
    }

    /** The solid face of a banner or native media view; a tap on it reports a click. */
    public static TextView face(Context context, Runnable clicked) {
        TextView face = label(context, NETWORK + " Ad");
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
