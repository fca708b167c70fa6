/*
 * Shows AdMob interstitials through SDKEasy and checks the caller's ShownAds events, the ABTest
 * and Adjust log lines, and the level and interval gates. completeLevel writes the "App"
 * preference the gate reads: it is set to 1 before launch and raised to 2 before the second
 * attempt. The steps depend on order, because the first shown interstitial starts the interval
 * that blocks the next normal request but not a noCtrl one.
 */
package com.ixtafen.easy;

import static com.ixtafen.big.watermelon.AppHarness.launchConsented;
import static com.ixtafen.big.watermelon.AppHarness.runUntil;
import static com.ixtafen.big.watermelon.AppHarness.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.fineboost.core.plugin.BaseAgent;
import com.ixtafen.big.watermelon.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.ShownAds;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * An AdMob interstitial through SDKEasy, its callbacks to the caller and the application,
 * the level and interval rules of the ADEasy online config (indexLevel 2, intervalTime 30 s) and
 * the Adjust tokens of its ad_event_collect rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKEasyInterstitialTest {

    /**
     * ShownAds records each callback as a string. events is the same list, so the lambdas below
     * can poll it.
     */
    private final ShownAds listener = new ShownAds();
    private final List<String> events = listener.events;

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void interstitialShowsReportsAndFollowsLevelAndInterval() throws Exception {
        serve("adconfig-admob.json");
        completeLevel(1);
        SDKEasy sdk = launchConsented().get().sdk;
        // Waiting for the ADEasy parameter puts the level and interval rules in force before the
        // first request.
        runUntil("online parameters", 20000, () -> BaseAgent.getOnlineParameters("ADEasy") != null);
        runUntil("interstitial ready", 20000, SDKEasy::hasInterstitial);
        // Level 1 is below indexLevel 2, so the request is refused even though an ad is ready.
        assertFalse("level 1 is below indexLevel 2", sdk.showInterstitial(false, listener));

        completeLevel(2);
        assertTrue(sdk.showInterstitial(false, listener));
        runUntil("shown", 10000, () -> events.contains("show admob"));
        Dialog ad = ShadowDialog.getLatestDialog();
        ViewGroup page = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        // Clicking the page records a click, and its last child closes the ad.
        page.performClick();
        page.getChildAt(page.getChildCount() - 1).performClick();
        runUntil("completed", 10000, () -> events.contains("completed false"));
        assertEquals(Arrays.asList("show admob", "click", "completed false"), events);
        // The ABTest log gets one line per callback, each with the same base, name and type map.
        assertEquals(Arrays.asList("event onAdShow {base=show, name=admob, type=interstitial}",
                "event onAdClick {base=show, name=admob, type=interstitial}",
                "event onAdClose {base=show, name=admob, type=interstitial}"), messages("ABTest"));
        // The app config's ad_event_collect rules send their own token for the show and the click.
        List<String> adjust = messages("Adjust");
        assertEquals("trackEvent adshw1 {}", adjust.get(0));
        // The second Adjust line is only checked by substring, so the order of its other
        // parameters may change.
        assertTrue(adjust.get(1), adjust.get(1).contains("ad_pid=test-inter, ad_adtype=interstitial, ad_adnet=admob, ad_page=home"));
        assertEquals("trackEvent adclk1 {}", adjust.get(2));

        runUntil("next interstitial ready", 20000, SDKEasy::hasInterstitial);
        // No 30 seconds of looper time have passed since the last show, so a normal request is
        // refused.
        assertFalse("within the 30 s interval", sdk.showInterstitial(false, listener));
        assertTrue("noCtrl skips the interval", sdk.showInterstitial(true, listener));
        // Four events means the noCtrl show arrived after the first three.
        runUntil("shown again", 10000, () -> events.size() == 4);
    }

    private static void completeLevel(int level) {
        // Mode 0 is MODE_PRIVATE. This writes the same "App" file and "completeLevel" key that
        // UnityBridgeAdsTest sets.
        RuntimeEnvironment.getApplication().getSharedPreferences("App", 0).edit().putInt("completeLevel", level).commit();
    }

    private static List<String> messages(String tag) {
        List<String> list = new ArrayList<>();
        // Messages are kept in log order, so list positions match the order of the calls.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) list.add(item.msg);
        return list;
    }
}
