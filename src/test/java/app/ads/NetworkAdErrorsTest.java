package app.ads;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The adapters' error paths: placement ids the adapters can't parse (Vungle, InMobi, Smaato, TouTiao,
 * Unity Ads, Mintegral) and loads the SDKs fail (InMobi, Smaato, TouTiao) are reported as errors and
 * leave each adapter free to load again.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkAdErrorsTest {

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void badIdsAndFailedLoadsAreErrorsAndFreeTheAdapter() throws Exception {
        NetworkAds.start("adconfig-errors.json");
        NetworkAds.allFailed();
    }
}
