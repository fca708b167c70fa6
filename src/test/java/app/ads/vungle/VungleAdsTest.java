/*
 * Runs vungle's native, interstitial, video and banner through NetworkAds on one activity: the
 * native ad is only checked as ready for vungle, the full-screen ads are shown, tapped and closed,
 * and the banner is shown and tapped.
 */
package app.ads.vungle;

import app.ads.NetworkAds;

import com.ixtafen.big.watermelon.MainActivity;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** vungle serves its formats through the facade: native, interstitial, video, banner. */
@RunWith(RobolectricTestRunner.class)
public class VungleAdsTest {

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void formatsThroughTheFacade() throws Exception {
        MainActivity activity = NetworkAds.start("adconfig-vungle.json");
        // Native readiness is checked first, before any full-screen ad has been shown.
        NetworkAds.nativeAd("vungle");
        NetworkAds.interstitial(activity, "vungle");
        NetworkAds.video(activity, "vungle");
        NetworkAds.banner(activity, "vungle");
    }
}
