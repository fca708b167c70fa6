/*
 * Checks the remote ad config's life cycle on an activity built directly with Robolectric. The
 * test waits for the fetch and parse, compares the cached raw text with the served file, and times
 * the delayed preload. It then drives pause and resume to test the 6-hour refresh, the refusal of
 * an invalid config, and the re-parse of the cached config after an empty answer.
 */
package ads.control;

import static com.ixtafen.big.watermelon.AppHarness.runUntil;
import static com.ixtafen.big.watermelon.AppHarness.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import ads.base.BaseAdController;
import app.ads.manager.AdManager;

import com.fineboost.core.plugin.AppStart;
import com.ixtafen.big.watermelon.MainActivity;
import com.yifants.nads.model.AdsData;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The ad config is fetched, decoded, validated, cached and parsed; the networks preload
 * after the delay; onResume refreshes only after 6 hours; an invalid config is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteAdConfigTest {

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void configIsFetchedCachedParsedRefreshedAndAnInvalidOneRefused() throws Exception {
        serve("adconfig-admob.json");
        // The served file is read as UTF-8 so it can be compared character for character with the
        // cached text.
        String served = new String(Files.readAllBytes(Paths.get("stubs/localserver/data/adconfig-admob.json")), "UTF-8");
        AdConfigService service = AdConfigService.SingletonHolder.INSTANCE;
        AdManager manager = AdManager.getInstance();
        AppStart.cache.putBoolean("age_policy", false);
        // A 4-second delay, measured from start, is checked at the "loads wait for the delay"
        // assertion.
        manager.delayLoadSeconds = 4;
        long start = System.currentTimeMillis();
        // The controller is kept so the test can later pause and resume the activity.
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();

        // Both flags must be set: the service has loaded and AdManager has set up its data config.
        runUntil("config fetched", 20000, () -> service.loaded && manager.dataConfigInited);
        // The cache holds the raw served text, not a re-serialised form.
        assertEquals(served, AppStart.cache.getString("LAST_AD_CONFIG_DATA"));
        assertEquals("test-inter", service.adsByType.get("interstitial".hashCode()).get(0).adId);
        assertEquals("adnative", service.adsByType.get("native".hashCode()).get(0).name);
        String[] types = {"banner", "interstitial", "video", "native", "splash"};
        // isDelayLoadAdsTime turns true once the delay has passed.
        runUntil("loads start", 20000, () -> manager.isDelayLoadAdsTime);
        assertTrue("loads wait for the delay", System.currentTimeMillis() - start >= 4000);
        // Every one of the five types needs at least one ready adapter.
        runUntil("every type preloaded", 20000, () -> {
            for (String type : types) if (!ready(manager.adaptersByType.get(type.hashCode()))) return false;
            return true;
        });

        // The server switches files without restarting, so the next fetch gets a config without
        // "adopt".
        ConfigServer.setAdConfig("app.json"); // JSON without "adopt"
        launcher.pause().resume();
        // lastUpdateTime is still recent, so resuming starts no request.
        assertFalse("no refresh within 6 hours", service.isRequesting);
        // lastUpdateTime is in seconds; moving it back 21601 s, one second more than 6 hours,
        // makes a refresh due.
        long due = AdConfigService.lastUpdateTime -= 21601;
        launcher.pause().resume();
        // The answer comes on the HTTP worker thread and may already be in.
        assertTrue("a refresh after 6 hours", service.isRequesting || AdConfigService.lastUpdateTime != due);
        runUntil("invalid config answered", 20000, () -> AdConfigService.lastUpdateTime != due);
        // After the invalid answer, the cached text and the parsed list are unchanged.
        assertEquals(served, AppStart.cache.getString("LAST_AD_CONFIG_DATA"));
        assertEquals("test-inter", service.adsByType.get("interstitial".hashCode()).get(0).adId);
        // Seconds left until the next refresh. If lastUpdateTime was set 18000 s back, then 18000
        // + 3600 = 21600, so 3600 s remain.
        long retryIn = AdConfigService.lastUpdateTime + 21600 - System.currentTimeMillis() / 1000;
        // The lower bound leaves up to 100 s for the time spent between the answer and this check.
        assertTrue("an invalid config is asked for again in an hour: " + retryIn, retryIn > 3500 && retryIn <= 3600);

        // An empty answer to a refresh or to the splash request still sets the ads up from the
        // cached config (parsed again into new lists).
        File empty = File.createTempFile("adconfig", ".json");
        // The empty file is served as the next config answer.
        empty.deleteOnExit();
        ConfigServer.setAdConfig(empty.getPath());
        List<AdsData> parsed = service.adsByType.get("interstitial".hashCode());
        // Moves lastUpdateTime back again so the next resume refreshes.
        AdConfigService.lastUpdateTime -= 21601;
        launcher.pause().resume();
        // A reference comparison: a new list object shows that the cached config was parsed again.
        runUntil("empty refresh answered", 20000, () -> service.adsByType.get("interstitial".hashCode()) != parsed);
        List<AdsData> again = service.adsByType.get("interstitial".hashCode());
        // The splash request gets the same empty answer and must also re-parse, giving yet another
        // list.
        manager.loadRemoteSplashData();
        runUntil("empty splash answer", 20000, () -> service.adsByType.get("interstitial".hashCode()) != again);
    }

    private static boolean ready(SparseArray<BaseAdController> adapters) {
        // One ready adapter is enough for the type.
        for (int i = 0; i < adapters.size(); i++) if (adapters.valueAt(i).isReady()) return true;
        return false;
    }
}
