/*
 * Runs fineboost's interstitial and rewarded video through NetworkAds: start serves the config and
 * launches past level 2, then each helper shows, taps and closes one format and checks the
 * reported events.
 */
package app.ads.fineboost;

import app.ads.NetworkAds;

import com.ixtafen.big.watermelon.MainActivity;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** fineboost serves its formats through the facade: interstitial, video. */
@RunWith(RobolectricTestRunner.class)
public class FineboostAdsTest {

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void formatsThroughTheFacade() throws Exception {
        MainActivity activity = NetworkAds.start("adconfig-fineboost.json");
        NetworkAds.interstitial(activity, "fineboost");
        NetworkAds.video(activity, "fineboost");
    }
}
