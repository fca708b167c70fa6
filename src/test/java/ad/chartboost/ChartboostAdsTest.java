/*
 * Runs the same flow as the AppLovin test with a Chartboost-only config: wait for all three
 * formats, then show, click and close each one through SDKEasy. The app-level log is compared
 * whole, so each event must appear exactly once and in order.
 */
package ad.chartboost;

import static com.ixtafen.big.watermelon.AppHarness.launchConsented;
import static com.ixtafen.big.watermelon.AppHarness.runUntil;
import static com.ixtafen.big.watermelon.AppHarness.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ads.ShownAds;

import com.ixtafen.big.watermelon.MainActivity;
import com.ixtafen.easy.SDKEasy;

import java.util.Arrays;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chartboost's banner, interstitial and rewarded video through the facade. */
@RunWith(RobolectricTestRunner.class)
public class ChartboostAdsTest {

    @After
    public void stop() {
        // Stopping the server after each test lets the next test serve its own config.
        ConfigServer.stop();
    }

    @Test
    public void bannerInterstitialAndRewardedVideoShowAndReport() throws Exception {
        serve("adconfig-chartboost.json");
        MainActivity activity = launchConsented().get();
        // Polls for up to 10000 ms until the banner, interstitial and video are all ready.
        runUntil("all loaded", 10000, () -> SDKEasy.hasBanner() && SDKEasy.hasInterstitial() && SDKEasy.hasVideo());

        assertTrue(activity.sdk.showBanner(0f));
        runUntil("banner face", 5000, () -> ShownAds.viewWithText(activity, "Chartboost Ad") != null);
        // The click produces the "onAdClick banner" entry in the final list.
        ShownAds.viewWithText(activity, "Chartboost Ad").performClick();

        ShownAds interstitial = new ShownAds();
        assertTrue(activity.sdk.showInterstitial(true, interstitial));
        interstitial.tapAndClose();
        // "completed false" for the interstitial and "completed true" for the video show that only
        // the video reports a reward.
        assertEquals(Arrays.asList("show chartboost", "click", "completed false"), interstitial.events);

        ShownAds video = new ShownAds();
        assertTrue(activity.sdk.showVideo(video));
        video.tapAndClose();
        assertEquals(Arrays.asList("show chartboost", "click", "completed true"), video.events);

        // An exact comparison, so a duplicated banner show here would fail the test.
        assertEquals(Arrays.asList("onAdShow banner", "onAdClick banner",
                "onAdShow interstitial", "onAdClick interstitial", "onAdClose interstitial",
                "onAdShow video", "onAdClick video", "onAdClose video"), ShownAds.appEvents("chartboost"));
    }
}
