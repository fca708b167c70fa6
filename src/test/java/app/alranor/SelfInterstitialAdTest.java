/*
 * Drives the self-served interstitial end to end on a landscape Robolectric device. It serves the
 * fineadboost ad config from the local config server, launches the launcher past the age dialog
 * and waits until the SDK holds an interstitial. The ad is then shown through two entry points.
 * The show through the launcher's SDKEasy facade checks the home-page style: the close button is
 * visible at once, a click on the art opens the campaign link, and the close reaches the listener.
 * The show through AdsHelper with the "pause" placement checks the configured style. Each show
 * starts an AdActivity by intent, which nextScreen picks up and drives by hand.
 */
package app.alranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.manager.AdsHelper;
import app.pelbeza.web.InterstitialActivity;

import com.fineboost.core.plugin.Constant;
import com.ixtafen.big.watermelon.AppHarness;
import com.ixtafen.big.watermelon.MainActivity;
import com.ixtafen.easy.SDKEasy;
import com.yifants.ads.model.AdBase;
import com.yifants.pelbeza.AdActivity;
import com.yifants.pelbeza.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The fineadboost interstitial through the facade, in landscape. Fruit Merge is installed,
 * so Block Puzzle (landscape art and a video) is the campaign.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", shadows = SelfInterstitialAdTest.DebugSwitch.class)
public class SelfInterstitialAdTest {
    /**
     * Robolectric's application for this test; shadowOf(app) reads the intents the ad code starts
     * from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Keeps the WebView debugging switch, which Robolectric's WebView drops. */
    @Implements(WebView.class)
    public static class DebugSwitch extends ShadowWebView {
        /**
         * Null until the ad code calls the switch, so the assertion below can tell a call with
         * false apart from no call at all; static because the shadowed method is static.
         */
        static Boolean enabled;

        /**
         * Replaces the shadowed static method, so every call to setWebContentsDebuggingEnabled
         * lands here while this shadow is configured on the class.
         */
        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean on) {
            enabled = on;
        }
    }

    /**
     * Stops the local config server after each test so it does not outlive the test that started
     * it.
     */
    @After
    public void stop() {
        ConfigServer.stop();
    }

    /**
     * Waits up to 5 s for the ad code to start an activity, checks that it is AdActivity, and
     * builds that activity from the very intent so its extras reach onCreate; setup takes it
     * through create, start, resume and visible.
     */
    private ActivityController<AdActivity> nextScreen() {
        // A one-slot array, because the lambda can only assign into an effectively final holder.
        Intent[] started = new Intent[1];
        // getNextStartedActivity pops the intent, so each call consumes one start; polling catches
        // a start that the SDK posts to the main looper later.
        AppHarness.runUntil("the interstitial screen", 5000, () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(AdActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(AdActivity.class, started[0]).setup();
    }

    @Test
    public void showInterstitialShowsTheCampaignAndReportsItsClose() throws Exception {
        // Seeds the installed-package list before launch, so the campaign choice already sees the
        // package when it runs.
        Constant.INSTALL_PACKAGE_NAMES.add("com.example.fruitmerge");
        // The launcher icon (the start's push uses it), which Robolectric's package manager leaves out.
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), app.getDrawable(app.getApplicationInfo().icon));
        // The fineadboost config makes the SDK's self ads the source of interstitials.
        AppHarness.serve("adconfig-fineadboost.json");
        MainActivity activity = AppHarness.launchConsented().get();
        // Interstitial loading runs on SDK threads after launch; up to 30 s are allowed.
        AppHarness.runUntil("a self interstitial", 30000, SDKEasy::hasInterstitial);
        // Collects the ads reported through onAdCompleted, which is how the close reaches the
        // caller.
        List<AdBase> completed = new ArrayList<>();
        // The facade must accept the show request; the listener's other callbacks are ignored.
        assertTrue(activity.sdk.showInterstitial(true, new SDKEasy.AdShowListener() {
            public void onAdShow(AdBase ad) {}
            public void onAdClick(AdBase ad) {}
            public void onAdCompleted(AdBase ad, boolean rewarded) {
                completed.add(ad);
            }
        }));

        ActivityController<AdActivity> home = nextScreen();
        InterstitialActivity page = (InterstitialActivity) home.get().page;
        // The landscape image view, since the test runs with the land qualifier.
        ImageView art = home.get().findViewById(R.id.yifants_adImageViewL);
        // The art loads asynchronously, so the test waits until a drawable is set.
        AppHarness.runUntil("the landscape art", 10000, () -> art.getDrawable() != null);
        assertEquals("Block Puzzle", ((TextView) home.get().findViewById(R.id.yifants_adTitleTextView)).getText().toString());
        assertEquals(View.VISIBLE, page.closeButton.getVisibility());
        // Clicking the art starts a view intent for the campaign's link, which is checked by its
        // data string.
        art.performClick();
        assertEquals("https://www.example.com/blockpuzzle", shadowOf(app).getNextStartedActivity().getDataString());
        // Close finishes the AdActivity; the controller then runs the rest of the lifecycle by
        // hand, and the completion report is awaited after that.
        page.closeButton.performClick();
        assertTrue(home.get().isFinishing());
        home.pause().stop().destroy();
        AppHarness.runUntil("the close reported", 5000, () -> !completed.isEmpty());
        // The completed ad's name identifies the network that served it.
        assertEquals("fineadboost", completed.get(0).name);

        // Off the home page the configured style applies: the close button comes after a delay
        // (closedelay 2000: 1 to 2 s) on the right (closepos 2); the campaign's video plays.
        AdsHelper.showInterstitial("pause");
        // Picks up the second AdActivity start; the first one was already consumed by nextScreen
        // above.
        ActivityController<AdActivity> pause = nextScreen();
        page = (InterstitialActivity) pause.get().page;
        // The video layout is attached to the window's decor view rather than to the content view.
        assertSame(pause.get().getWindow().getDecorView(), page.videoLayout.getParent());
        assertEquals("interstitial_video", page.adType);
        // The player is open to remote debugging only in a debuggable build, which this is not.
        assertEquals(Boolean.FALSE, DebugSwitch.enabled);
        // Before the delay has passed, the close button is not attached to any parent.
        assertNull(page.closeButton.getParent());
        // Advances the paused main looper's clock by the full 2000 ms, the upper bound of the 1 to
        // 2 s delay, so the button has appeared whatever delay was drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.VISIBLE, page.closeButton.getVisibility());
        assertEquals(Gravity.RIGHT, ((FrameLayout.LayoutParams) page.closeButton.getLayoutParams()).gravity);
        // After the delay the button is added to the ad layout, not to the video layout.
        assertSame(page.adLayout, page.closeButton.getParent());
    }
}
