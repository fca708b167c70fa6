/*
 * Runs smaato's interstitial and banner through NetworkAds, then checks the IAB privacy keys its
 * init wrote to the default shared preferences. It then checks that running init again after the
 * policy answer turns false rewrites them.
 */
package app.ads.smaato;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.ads.NetworkAds;

import com.fineboost.core.plugin.BaseAgent;
import com.ixtafen.big.watermelon.MainActivity;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * smaato serves its formats through the facade: interstitial, banner; its init writes the IAB
 * privacy keys (gdprApplies an integer) from the player's policy answer.
 */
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

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // After the consented launch, gdprApplies is stored as the integer 0 and the US privacy
        // string is 1YNN.
        assertEquals(0, prefs.getInt("IABTCF_gdprApplies", -1));
        assertEquals("1YNN", prefs.getString("IABUSPrivacy_String", null));
        BaseAgent.setPolicyResult(false);
        // The policy answer and the initialized flag are both reset before init runs again; with a
        // false answer the keys become 1 and 1YYN.
        SmaatoSdkInit.initialized = false;
        SmaatoSdkInit.initSdk();
        assertEquals(1, prefs.getInt("IABTCF_gdprApplies", -1));
        assertEquals("1YYN", prefs.getString("IABUSPrivacy_String", null));
    }
}
