package pelbeza.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import app.ads.config.PushConfig;

import com.fineboost.core.plugin.AppStart;
import com.ixtafen.big.watermelon.AppHarness;
import com.ixtafen.big.watermelon.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The re-engagement push and the opt push for a push campaign, their taps, and a refresh of
 * the push config.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @After
    public void stop() {
        ConfigServer.stop();
        System.clearProperty("fineboost.data");
    }

    private static long logged(String text) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void postsThePushesInTheirWindowsAndHandlesTheirTaps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An adaptive launcher icon (Android 8 and later) over the manifest's image, which
        // Robolectric's package manager leaves out.
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(),
                new AdaptiveIconDrawable(new ColorDrawable(Color.WHITE), app.getDrawable(app.getApplicationInfo().icon)));
        AppHarness.serve(null);
        ActivityController<MainActivity> launcher = AppHarness.launchConsented();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The opt push shows at once; the push after its delay of 10 to 15 minutes.
        AppHarness.runUntil("opt push", 30000, () -> shadowOf(manager).size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        Notification opt = posted.get(0), push = posted.get(1);
        assertEquals("Your melons miss you", push.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fit the blocks", opt.extras.getString(Notification.EXTRA_TEXT));
        // Both windows were used: a check at once posts nothing more.
        PushManager.PushManagerHolder.instance.checkAndShowPush(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals(2, shadowOf(manager).size());

        Intent tap = shadowOf(push.contentIntent).getSavedIntent();
        assertTrue(tap.getBooleanExtra("push_intent_click", false) && tap.getLongExtra("push_time", 0) > 0);
        // The tap reaches the running launcher (single top); a later resume does not count it again.
        launcher.pause().newIntent(tap).resume().pause().resume();
        assertEquals(1, logged("push event=2"));

        shadowOf(app).clearNextStartedActivities();
        opt.contentIntent.send();
        AppHarness.runFor(100);
        assertEquals("https://www.example.com/blockpuzzle", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(1, logged("click adtype=push"));

        // A fixed delay ("60-60") schedules the push as well.
        PushConfig.instance.delay = "60-60";
        AppStart.cache.putInt("last_push_index", -1);
        AppStart.cache.putLong("last_push_time", 0);
        assertTrue(PushManager.PushManagerHolder.instance.trySchedulePush(app));

        // A refresh of an app config with new push texts.
        File data = Files.createTempDirectory("data").toFile();
        String json = new String(Files.readAllBytes(Paths.get("stubs/localserver/data/app.json")), "UTF-8");
        Files.write(new File(data, "app.json").toPath(), json.replace("Your melons miss you", "Fresh melons").getBytes("UTF-8"));
        System.setProperty("fineboost.data", data.getPath());
        AppStart.cache.putLong("update_data_time", 0);
        PushManager.PushManagerHolder.instance.checkAndShowPush(app);
        AppHarness.runUntil("new push texts", 10000, () -> "Fresh melons".equals(PushConfig.instance.pushTexts.get(0).title));
    }
}
