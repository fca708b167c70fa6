/*
 * Serves a Helium config, launches with consent, and shows an interstitial and then a rewarded
 * video through the facade with ShownAds as the caller. Each ad is tapped and closed, then the
 * caller's events and the application's ABTest events are checked.
 */
package app.ads.helium;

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

/** Helium's interstitial and rewarded ad through the facade. */
@RunWith(RobolectricTestRunner.class)
public class HeliumAdsTest {

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void interstitialAndRewardedShowAndReport() throws Exception {
        serve("adconfig-helium.json");
        MainActivity activity = launchConsented().get();
        // Both formats must be ready first, since each show call is asserted to succeed.
        runUntil("both loaded", 10000, () -> SDKEasy.hasInterstitial() && SDKEasy.hasVideo());

        ShownAds interstitial = new ShownAds();
        assertTrue(activity.sdk.showInterstitial(true, interstitial));
        interstitial.tapAndClose();
        assertEquals(Arrays.asList("show helium", "click", "completed false"), interstitial.events);

        ShownAds video = new ShownAds();
        assertTrue(activity.sdk.showVideo(video));
        video.tapAndClose();
        // The video differs from the interstitial only in its completion flag, true meaning the
        // reward was given.
        assertEquals(Arrays.asList("show helium", "click", "completed true"), video.events);

        // appEvents keeps every ABTest line naming helium, whatever its type, so this list is the
        // full log in order.
        assertEquals(Arrays.asList("onAdShow interstitial", "onAdClick interstitial", "onAdClose interstitial",
                "onAdShow video", "onAdClick video", "onAdClose video"), ShownAds.appEvents("helium"));
    }
}
