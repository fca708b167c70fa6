package app.ads.smaato;

import app.ads.NetworkAds;

import com.ixtafen.big.watermelon.MainActivity;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** smaato serves its formats through the facade: interstitial, banner. */
@RunWith(RobolectricTestRunner.class)
public class SmaatoAdsTest {

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void formatsThroughTheFacade() throws Exception {
        MainActivity activity = NetworkAds.start("adconfig-smaato.json");
        NetworkAds.interstitial(activity, "smaato");
        NetworkAds.banner(activity, "smaato");
    }
}
