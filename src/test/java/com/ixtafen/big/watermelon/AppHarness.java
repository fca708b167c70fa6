package com.ixtafen.big.watermelon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import app.ads.manager.AdManager;

import com.fineboost.core.plugin.AppStart;

import java.util.function.BooleanSupplier;

import localserver.ConfigServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Starts the app as it runs: the local config server, then the launcher; runs the main looper in
 * real time while the SDK's threads answer.
 */
public final class AppHarness {

    private AppHarness() {
    }

    /** Serves the given ad-config file of the server's data folder (null: the default one). */
    public static void serve(String adConfig) throws Exception {
        ConfigServer.setAdConfig(adConfig);
        ConfigServer.start();
    }

    /** Launches the launcher as a returning user who has answered the age dialog. */
    public static ActivityController<MainActivity> launchConsented() {
        AppStart.cache.putBoolean("age_policy", false);
        AdManager.getInstance().delayLoadSeconds = 0;
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Runs the main looper until the condition holds; fails after the timeout. */
    public static void runUntil(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for the given time. */
    public static void runFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        runUntil("time", ms + 1000, () -> System.currentTimeMillis() >= end);
    }

    /** Installs an app that answers ACTION_SENDTO to mailto:, as a device's mail app does. */
    public static void installMailApp(Context context) {
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        packages.addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme("mailto");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(mail, filter);
    }
}
