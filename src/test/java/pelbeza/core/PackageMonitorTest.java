/*
 * Checks that package broadcasts for com.example.fruitmerge drive both the promoted list and an
 * install task. After a consented launch loads the "more" campaigns, an added-package broadcast
 * drops fruitmerge from the names AlraNorManager returns and gives the task a result. A
 * removed-package broadcast then brings both back. Each broadcast is followed by
 * AppHarness.runFor(100), so the receivers run before the asserts.
 */
package pelbeza.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.ixtafen.big.watermelon.AppHarness;
import com.yifants.pelbeza.model.AlraNorData;
import com.yifants.pelbeza.model.TaskData;

import java.util.ArrayList;
import java.util.List;

import app.ads.config.AlraNorManager;
import localserver.ConfigServer;
import sdk.ads.boost.task.AdTaskStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An installed promoted app is no longer shown, and its install task is done. */
@RunWith(RobolectricTestRunner.class)
public class PackageMonitorTest {

    @After
    public void stop() {
        ConfigServer.stop();
    }

    private static List<String> shown() {
        List<String> names = new ArrayList<>();
        for (AlraNorData ad : AlraNorManager.getAdList("more")) {
            names.add(ad.name);
        }
        return names;
    }

    private static void send(String action) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action, Uri.parse("package:com.example.fruitmerge")));
        AppHarness.runFor(100);
    }

    @Test
    public void followsPackagesAddedAndRemoved() throws Exception {
        AppHarness.serve(null);
        AppHarness.launchConsented();
        AppHarness.runUntil("campaigns", 30000, () -> AlraNorManager.hasAd("more"));
        TaskData task = new TaskData();
        task.tasktype = "install";
        task.pkgname = "com.example.fruitmerge";
        // The task's type and package name match the broadcast's package URI; it goes straight
        // into the shared list rather than coming from a campaign load.
        AdTaskStore.taskAdDatas.add(task);
        assertEquals(2, shown().size());

        send(Intent.ACTION_PACKAGE_ADDED);
        assertFalse(shown().contains("fruitmerge"));
        assertTrue(task.hasTaskResult());

        send(Intent.ACTION_PACKAGE_REMOVED);
        assertTrue(shown().contains("fruitmerge"));
        assertFalse(task.hasTaskResult());
    }
}
