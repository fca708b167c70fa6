/*
 * Runs inmobi's four formats through NetworkAds on one launched activity: native readiness first,
 * then interstitial, video and banner are each shown, tapped and checked against the listener's
 * and the app's events.
 */
package app.ads.inmobi;

import app.ads.NetworkAds;

import com.ixtafen.big.watermelon.MainActivity;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** inmobi serves its formats through the facade: native, interstitial, video, banner. */
@RunWith(RobolectricTestRunner.class)
public class InMobiAdsTest {

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void formatsThroughTheFacade() throws Exception {
        MainActivity activity = NetworkAds.start("adconfig-inmobi.json");
        // Only checks that the ready native adapter belongs to inmobi; nothing is shown.
        NetworkAds.nativeAd("inmobi");
        NetworkAds.interstitial(activity, "inmobi");
        NetworkAds.video(activity, "inmobi");
        NetworkAds.banner(activity, "inmobi");
    }
}
