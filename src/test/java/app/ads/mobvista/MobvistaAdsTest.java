/*
 * Runs mobvista's interstitial, rewarded video and banner through NetworkAds on one launched
 * activity, each helper waiting up to 15 seconds for its format before showing, tapping and
 * checking events.
 */
package app.ads.mobvista;

import app.ads.NetworkAds;

import com.ixtafen.big.watermelon.MainActivity;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** mobvista serves its formats through the facade: interstitial, video, banner. */
@RunWith(RobolectricTestRunner.class)
public class MobvistaAdsTest {

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void formatsThroughTheFacade() throws Exception {
        MainActivity activity = NetworkAds.start("adconfig-mobvista.json");
        NetworkAds.interstitial(activity, "mobvista");
        NetworkAds.video(activity, "mobvista");
        // The banner comes last; it is shown and tapped but never closed.
        NetworkAds.banner(activity, "mobvista");
    }
}
