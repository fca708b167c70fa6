/*
 * Checks unityads' interstitial and rewarded video through the shared NetworkAds flow: the
 * interstitial must complete with reward false and the video with reward true, and show, click and
 * close must reach AdManager's listener.
 */
package app.ads.unity;

import app.ads.NetworkAds;

import com.ixtafen.big.watermelon.MainActivity;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** unityads serves its formats through the facade: interstitial, video. */
@RunWith(RobolectricTestRunner.class)
public class UnityAdsTest {

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void formatsThroughTheFacade() throws Exception {
        MainActivity activity = NetworkAds.start("adconfig-unityads.json");
        NetworkAds.interstitial(activity, "unityads");
        NetworkAds.video(activity, "unityads");
    }
}
