package app.ads.ironsource;

import app.ads.NetworkAds;

import com.ixtafen.big.watermelon.MainActivity;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ironsrc serves its formats through the facade: interstitial, video. */
@RunWith(RobolectricTestRunner.class)
public class IronSourceAdsTest {

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void formatsThroughTheFacade() throws Exception {
        MainActivity activity = NetworkAds.start("adconfig-ironsrc.json");
        NetworkAds.interstitial(activity, "ironsrc");
        NetworkAds.video(activity, "ironsrc");
    }
}
