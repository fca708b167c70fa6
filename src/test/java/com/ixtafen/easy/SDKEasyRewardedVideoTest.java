/*
 * Shows two AdMob rewarded videos through SDKEasy and checks that only the one left open for
 * RewardedAd.VIDEO_MS ends with "completed true". Readiness comes from MainActivity.videoReady,
 * set through onVideoCheck, and for the second video also from SDKEasy.hasVideo. close waits for a
 * given event count, so the counts passed in must match how many events earlier steps produced.
 */
package com.ixtafen.easy;

import static com.ixtafen.big.watermelon.AppHarness.launchConsented;
import static com.ixtafen.big.watermelon.AppHarness.runFor;
import static com.ixtafen.big.watermelon.AppHarness.runUntil;
import static com.ixtafen.big.watermelon.AppHarness.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ixtafen.big.watermelon.MainActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.ads.ShownAds;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An AdMob rewarded video through SDKEasy; the reward only when watched to the end. */
@RunWith(RobolectricTestRunner.class)
public class SDKEasyRewardedVideoTest {

    private final ShownAds listener = new ShownAds();
    private final List<String> events = listener.events;

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void closedEarlyGivesNoRewardWatchedGivesReward() throws Exception {
        serve("adconfig-admob.json");
        MainActivity activity = launchConsented().get();
        runUntil("onVideoCheck tells a video is ready", 20000, () -> activity.videoReady);

        assertTrue(activity.sdk.showVideo(listener));
        // Closed right after it shows, so the events become "show admob" and "completed false".
        close(1);

        runUntil("next video ready", 20000, () -> activity.videoReady && SDKEasy.hasVideo());
        runFor(800);
        assertTrue(activity.sdk.showVideo(listener));
        // The third event is the second "show admob".
        runUntil("shown", 10000, () -> events.size() == 3);
        // Advancing the looper clock by the whole video length before closing earns the reward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardedAd.VIDEO_MS));
        close(3);
        assertEquals(Arrays.asList("show admob", "completed false", "show admob", "completed true"), events);
    }

    /** Closes the shown video with its Close button once the given count of events is in. */
    private void close(int count) {
        // For close(3), this waits for 3 events, clicks Close and then waits for the 4th event.
        runUntil("shown", 10000, () -> events.size() == count);
        ViewGroup page = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Close is the last child of the ad page inside the latest dialog.
        page.getChildAt(page.getChildCount() - 1).performClick();
        runUntil("completed", 10000, () -> events.size() == count + 1);
    }
}
