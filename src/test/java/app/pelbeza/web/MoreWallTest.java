/*
 * Checks the more-games wall. After a launch that waits for the unzipped template, MoreAdManager's
 * ad state shows the wall, which the test opens as an AdActivity and talks to through the page's
 * prompt() bridge. The static helpers launchWithTemplate, open, prompt and logged are shared with
 * the offer-wall and task-detail tests. After the wall is destroyed, the test checks that
 * displayed, clicked and dismissed broadcasts were sent for the ad's unique id and match its
 * receiver, and that the click opened the campaign link.
 */
package app.pelbeza.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.ixtafen.big.watermelon.AppHarness;
import com.yifants.pelbeza.AdActivity;

import java.io.File;

import localserver.ConfigServer;
import pelbeza.core.AdGlobals;
import pelbeza.core.MoreAdManager;
import pelbeza.ads.MoreAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The more-games wall over the "more" campaigns, its events reaching MoreAdManager. */
@RunWith(RobolectricTestRunner.class)
public class MoreWallTest {

    /** Starts the app and runs until the promo page template is unzipped. */
    static void launchWithTemplate() throws Exception {
        // Null serves the default ad config.
        AppHarness.serve(null);
        AppHarness.launchConsented();
        // The template counts as ready only once taskdetail.htm is a file in the folder, not
        // merely once the folder is named.
        AppHarness.runUntil("template", 30000, () -> AdGlobals.templateDir != null && new File(AdGlobals.templateDir, "taskdetail.htm").isFile());
        // Drops the activities started during launch, so open() reads the page's own start next.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Opens the page's next started AdActivity; checks its view_type and that it loads the template page. */
    static ActivityController<AdActivity> open(int viewType, String htm) {
        // Pops the oldest pending started intent; with none pending this is null and the next line
        // throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(viewType, intent.getIntExtra("view_type", 0));
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class, intent).setup();
        // The page's WebView is shadowed, so the last URL it was asked to load can be read without
        // rendering.
        String url = shadowOf(((BasePage) controller.get().page).webView).getLastLoadedUrl();
        // The URL must end with the expected page and point at a file on disk, which means a page
        // inside the unzipped template.
        assertTrue(url, url.endsWith(htm) && new File(Uri.parse(url).getPath()).isFile());
        return controller;
    }

    /** What the page's prompt() gets for a bridge call. */
    static String prompt(WebView web, String message) {
        // The bridge answers by confirming this result with a string, which getStringResult then
        // returns.
        JsPromptResult result = new JsPromptResult(r -> { });
        // Calls the chrome client's onJsPrompt directly, as a page's prompt(message) would reach
        // it, with an empty default value.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), message, "", result);
        return result.getStringResult();
    }

    static boolean logged(String text) {
        // Searches every log entry Robolectric has captured so far.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void showsTheMoreCampaignsAndReportsItsEvents() throws Exception {
        launchWithTemplate();
        MoreAdManager manager = MoreAdManager.MoreAdManagerHolder.instance;
        // The default config yields more-games campaigns.
        assertTrue(manager.hasMore());
        manager.adState.showMore();
        // View_type 4 is the more wall.
        ActivityController<AdActivity> wall = open(4, "morewall.htm");
        WebView web = ((MorePage) wall.get().page).webView;
        // GetAds answers with the campaigns as JSON, which must hold both campaign titles.
        String ads = prompt(web, "MoreBridge://MoreBridge/getAds");
        assertTrue(ads, ads.contains("\"Fruit Merge\"") && ads.contains("\"Block Puzzle\""));
        // A click on a campaign by name answers "true"; the link it starts is checked at the end.
        assertEquals("true", prompt(web, "MoreBridge://MoreBridge/click?{\"name\":\"blockpuzzle\"}"));
        // Destroying the wall leads to the dismissed event; runFor lets the looper deliver pending
        // broadcasts.
        wall.pause().stop().destroy();
        AppHarness.runFor(100);

        Application app = RuntimeEnvironment.getApplication();
        MoreAd ad = manager.adState;
        for (String event : new String[] {"displayed", "clicked", "dismissed"}) {
            // Each action is the package name, ".more.", the event and the ad's unique id, for
            // example <package>.more.clicked:<id>.
            Intent sent = new Intent(app.getPackageName() + ".more." + event + ":" + ad.uniqueId);
            assertTrue(event, shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> sent.getAction().equals(i.getAction())));
            // The ad's own receiver must also be registered for that action.
            assertTrue(event, shadowOf(app).getReceiversForIntent(sent).contains(ad.receiver));
        }
        assertTrue(logged("pelbeza more click"));
        assertTrue(logged("close adtype=more"));
        // The click's view intent is still pending, because open() popped only the wall's start.
        assertEquals("https://www.example.com/blockpuzzle", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
