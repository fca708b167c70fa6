/*
 * Runs toutiao's interstitial and rewarded video through NetworkAds: start serves the toutiao
 * config and launches past level 2, then each format is shown, tapped, closed and checked in both
 * event logs.
 */
package app.ads.toutiao;

import app.ads.NetworkAds;

import com.ixtafen.big.watermelon.MainActivity;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** toutiao serves its formats through the facade: interstitial, video. */
@RunWith(RobolectricTestRunner.class)
public class TouTiaoAdsTest {

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void formatsThroughTheFacade() throws Exception {
        MainActivity activity = NetworkAds.start("adconfig-toutiao.json");
        NetworkAds.interstitial(activity, "toutiao");
        NetworkAds.video(activity, "toutiao");
    }
}
