/*
 * Serves a config whose rules shape readiness and seeds an impression count before launch. It
 * waits for the expected adapters to load, then checks what SDKEasy and AdManager report as ready.
 * It also checks that the priority comparator keeps ties in their original order.
 */
package ads.control;

import static com.ixtafen.big.watermelon.AppHarness.launchConsented;
import static com.ixtafen.big.watermelon.AppHarness.runUntil;
import static com.ixtafen.big.watermelon.AppHarness.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import ads.base.BaseAdController;
import app.ads.manager.AdManager;

import com.fineboost.core.plugin.AppStart;
import com.ixtafen.easy.SDKEasy;
import com.yifants.nads.model.AdsData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Readiness answers from the loaded adapters under the config's rules
 * (adconfig-admob-rules.json): close_load, an impression cap reached earlier today, priority over
 * score, an ad_weight that closes platform videos, a close_show rule for banners.
 */
@RunWith(RobolectricTestRunner.class)
public class AdReadinessTest {

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void readinessFollowsWeightPriorityCapsAndCloseRules() throws Exception {
        serve("adconfig-admob-rules.json");
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // The key ends with today's date in yyyyMMdd form, so the seeded count of 3 applies only
        // to today's impressions of inter-capped.
        AppStart.cache.putInt("ad_impressions_admob_interstitial_inter-capped_" + today, 3);
        AdManager manager = AdManager.getInstance();
        launchConsented();
        // Exactly two interstitials must load, not counting the app's own fineadboost adapters.
        runUntil("interstitials loaded", 20000, () -> loaded(manager, "interstitial") == 2);
        runUntil("video and banner loaded", 20000, () -> loaded(manager, "video") == 1 && loaded(manager, "banner") == 1);

        assertTrue(SDKEasy.hasInterstitial());
        // inter-high must be the ready pick for placement "main".
        assertEquals("inter-high", manager.getReadyAdapter("interstitial", "main").adData.adId);
        assertFalse("ad_weight 0:1 closes platform videos", SDKEasy.hasVideo());
        assertFalse("close_show names admob for banners", SDKEasy.hasBanner());

        // The ranking sort keeps ads of equal priority and score in their order.
        AdsData first = new AdsData("admob", "interstitial"), second = new AdsData("facebook", "interstitial");
        List<AdsData> tied = new ArrayList<>(Arrays.asList(first, second));
        // Collections.sort is a stable sort, so the pair keeps its order only if the comparator
        // does not rank second before first.
        Collections.sort(tied, AdCacheManager.CacheManagerHolder.INSTANCE.priorityComparator);
        assertEquals(Arrays.asList(first, second), tied);
    }

    private static int loaded(AdManager manager, String type) {
        // Adapters are grouped by the hash code of their type name, then held in a SparseArray.
        SparseArray<BaseAdController> adapters = manager.adaptersByType.get(type.hashCode());
        int count = 0;
        for (int i = 0; i < adapters.size(); i++) {
            // fineadboost adapters are skipped, so the count covers only third-party networks.
            if (adapters.valueAt(i).isReady() && !"fineadboost".equals(adapters.valueAt(i).getNetworkName())) count++;
        }
        return count;
    }
}
