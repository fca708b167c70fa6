/*
 * Builds a cached campaign list in which a rule excludes every interstitial campaign but one,
 * loads it through the parser, and checks that the manager only ever picks the remaining campaign
 * and has no native or icon ad to offer. The native campaign has only a portrait image and the
 * icon campaign has neither package nor icon.
 */
package app.ads.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that keep a campaign out of every self ad: installed app, missing image, false condition. */
@RunWith(RobolectricTestRunner.class)
public class SelfAdRulesTest {
    /**
     * A landscape image entry; the campaigns built without it have no image at all.
     */
    private static final String IMG = "\"img\":[{\"type\":\"l\",\"resolution\":\"480x270\",\"imgurl\":\"/img/land_orange.png\"}]";

    private static String ad(String name, String extra) {
        return "{\"name\":\"" + name + "\",\"pkgname\":\"com.example." + name + "\",\"tasktype\":\"install\",\"weight\":1,"
                + "\"icon\":\"/img/icon_red.png\"" + extra + "}";
    }

    @Test
    public void excludedCampaignsAreNeverPicked() {
        // Marks the "installed" campaign's package as installed before the campaigns are parsed.
        Constant.INSTALL_PACKAGE_NAMES.add("com.example.installed");
        AppStart.cache.putString("last_app_campaign", "[{\"adtype\":\"interstitial\",\"contents\":["
                + ad("installed", "," + IMG) + "," + ad("noimage", "") + "," + ad("hidden", ",\"condition\":\"sdk<1\"," + IMG)
                + "," + ad("shown", "," + IMG) + "]},"
                + "{\"adtype\":\"native\",\"contents\":[" + ad("portrait", ",\"img\":[{\"type\":\"p\",\"imgurl\":\"/img/port_purple.png\"}]") + "]},"
                + "{\"adtype\":\"icon\",\"contents\":[{\"name\":\"noicon\",\"weight\":1}]}]");
        // The cache entry must be written first, since this parse reads the campaigns from it.
        AdDataParser.loadCampaigns();
        // All weights are 1, so with two eligible campaigns twenty "shown" picks in a row would
        // have odds of 1 in 2^20.
        for (int i = 0; i < 20; i++) {
            assertEquals("shown", AlraNorManager.getAd("interstitial").name);
        }
        assertFalse(AlraNorManager.hasAd("native"));
        assertFalse(AlraNorManager.hasAd("icon"));
    }
}
