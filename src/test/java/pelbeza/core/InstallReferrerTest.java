/*
 * Checks that a consented first launch logs the install referrer's utm values once, that a second
 * InstallReferrerRunnable run adds no referrer line while the install_referrer cache flag is set,
 * and that after clearing the flag a URL-encoded referrer is decoded before logging. The referrer
 * client answers whatever the install.referrer property holds when it is asked, so the property is
 * set before each run.
 */
package pelbeza.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fineboost.core.plugin.AppStart;
import com.ixtafen.big.watermelon.AppHarness;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The first start reports the install referrer's utm values, once. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {

    @After
    public void stop() {
        ConfigServer.stop();
        // Cleared so that a later test's referrer client answers an empty referrer again.
        System.clearProperty("install.referrer");
    }

    private static long logged(String text) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void reportsTheReferrerOnce() throws Exception {
        System.setProperty("install.referrer", "utm_source=google-play&utm_medium=organic&utm_campaign=spring");
        AppHarness.serve(null);
        Activity activity = AppHarness.launchConsented().get();
        AppHarness.runUntil("referrer", 10000, () -> AppStart.cache.getBoolean("install_referrer"));
        assertEquals(1, logged("referrer source=google-play medium=organic term=null content=null campaign=spring"));
        new InstallReferrerRunnable(activity).run();
        // The count covers every referrer line, so 1 shows the second run logged nothing.
        assertEquals(1, logged("referrer source="));

        // A referrer with its pairs URL-encoded.
        AppStart.cache.putBoolean("install_referrer", false);
        System.setProperty("install.referrer", "utm_source%3Dads%26utm_term%3Dmelon");
        new InstallReferrerRunnable(activity).run();
        assertEquals(1, logged("referrer source=ads medium=null term=melon"));
    }
}
