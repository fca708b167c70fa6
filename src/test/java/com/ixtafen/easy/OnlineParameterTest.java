/*
 * Checks SDKEasy.OLParameter's typed getters against the online parameters loaded from the app
 * config after a consented launch. The wait for coppa_ctrl in BaseAgent ensures the getters read a
 * loaded set. A key that is absent, or whose value does not parse as the asked type, yields the
 * given default.
 */
package com.ixtafen.easy;

import static com.ixtafen.big.watermelon.AppHarness.launchConsented;
import static com.ixtafen.big.watermelon.AppHarness.runUntil;
import static com.ixtafen.big.watermelon.AppHarness.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fineboost.core.plugin.BaseAgent;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SDKEasy.OLParameter over the app config's online parameters (data/app.json). */
@RunWith(RobolectricTestRunner.class)
public class OnlineParameterTest {

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void gettersParseTheParametersAndFallBackToTheirDefaults() throws Exception {
        serve(null);
        launchConsented();
        // This fails if the parameters have not arrived within 20 seconds.
        runUntil("online parameters", 20000, () -> BaseAgent.getOnlineParameters("coppa_ctrl") != null);
        SDKEasy.OLParameter parameters = SDKEasy.OLParameter.INSTANCE;

        assertEquals("0", parameters.getString("coppa_ctrl", "x"));
        assertEquals("x", parameters.getString("absent", "x"));
        // One stored value, 3, is read back as int, long and float.
        assertEquals(3, parameters.getInt("_fineboost_splash_delay", 0));
        assertEquals(3L, parameters.getLong("_fineboost_splash_delay", 0L));
        assertEquals(3f, parameters.getFloat("_fineboost_splash_delay", 0f), 0f);
        // This parameter's value does not parse as a number, so each getter returns its own
        // default: 7, 7L and 1.5f.
        assertEquals("malformed", 7, parameters.getInt("_fineboost_fbidding_request_time", 7));
        assertEquals("malformed", 7L, parameters.getLong("_fineboost_fbidding_request_time", 7L));
        assertEquals("malformed", 1.5f, parameters.getFloat("_fineboost_fbidding_request_time", 1.5f), 0f);
        assertEquals(5, parameters.getInt("absent", 5));
        // An absent key returns the boolean default, true here.
        assertTrue(parameters.getBoolean("absent", true));
    }
}
