package com.ixtafen.easy;

import static com.ixtafen.big.watermelon.AppHarness.launchConsented;
import static com.ixtafen.big.watermelon.AppHarness.runFor;
import static com.ixtafen.big.watermelon.AppHarness.runUntil;
import static com.ixtafen.big.watermelon.AppHarness.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.ixtafen.big.watermelon.MainActivity;
import com.yifants.ads.model.AdBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: an AdMob rewarded video through SDKEasy; skipped (back key) it gives no reward. */
@RunWith(RobolectricTestRunner.class)
public class SDKEasyRewardedVideoTest {

    private final List<String> events = new ArrayList<>();
    private final SDKEasy.AdShowListener listener = new SDKEasy.AdShowListener() {
        @Override public void onAdShow(AdBase ad) { events.add("show " + ad.name); }
        @Override public void onAdClick(AdBase ad) { events.add("click"); }
        @Override public void onAdCompleted(AdBase ad, boolean reward) { events.add("completed " + reward); }
    };

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void skippedGivesNoRewardWatchedGivesReward() throws Exception {
        serve("adconfig-admob.json");
        MainActivity activity = launchConsented().get();
        runUntil("onVideoCheck tells a video is ready", 10000, () -> activity.videoReady);

        assertTrue(activity.sdk.showVideo(listener));
        shown(1).onBackPressed();
        runUntil("completed", 5000, () -> events.size() == 2);

        runUntil("next video ready", 10000, () -> activity.videoReady && SDKEasy.hasVideo());
        runFor(800);
        assertTrue(activity.sdk.showVideo(listener));
        ViewGroup page = (ViewGroup) ((ViewGroup) shown(3).findViewById(android.R.id.content)).getChildAt(0);
        page.getChildAt(page.getChildCount() - 1).performClick();
        runUntil("completed", 5000, () -> events.size() == 4);
        assertEquals(Arrays.asList("show admob", "completed false", "show admob", "completed true"), events);
    }

    /** Waits for the given count of events and answers the video's dialog. */
    private Dialog shown(int count) {
        runUntil("shown", 5000, () -> events.size() == count);
        return ShadowDialog.getLatestDialog();
    }
}
