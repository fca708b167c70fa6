/*
 * Goes from the offer wall to a task detail page. ShowOffer(0) opens the wall, and the wall's
 * detail bridge call opens the detail page for a named offer. The detail bridge's getTask and
 * click answers are then checked. The click stores the task in AdTaskStore, and destroying the
 * detail activity logs its close.
 */
package app.pelbeza.web;

import static app.pelbeza.web.MoreWallTest.launchWithTemplate;
import static app.pelbeza.web.MoreWallTest.logged;
import static app.pelbeza.web.MoreWallTest.open;
import static app.pelbeza.web.MoreWallTest.prompt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yifants.pelbeza.AdActivity;

import localserver.ConfigServer;
import pelbeza.ads.OfferAd;
import pelbeza.core.OfferAdManager;
import sdk.ads.boost.task.AdTaskStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** An offer's task detail page, opened from the offer wall; its close is logged and reported. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailTest {

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void showsTheOfferTakesItsTaskAndReportsTheClose() throws Exception {
        launchWithTemplate();
        OfferAd offers = OfferAdManager.OfferAdManagerHolder.instance.offerState;
        // The wall for task type 0 holds the fruitmerge offer that the detail call names.
        offers.showOffer(0);
        OfferPage wall = (OfferPage) open(2, "offerwall.htm").get().page;
        prompt(wall.webView, "OfferBridge://OfferBridge/detail?{\"name\":\"fruitmerge\"}");
        // View_type 3 is the task detail page started by the wall's detail call.
        ActivityController<AdActivity> detail = open(3, "taskdetail.htm");
        TaskDetailPage page = (TaskDetailPage) detail.get().page;
        String task = prompt(page.webView, "OfferBridge://TaskDetailBridge/getTask");
        assertTrue(task, task.contains("\"Install Fruit Merge\""));
        assertEquals("true", prompt(page.webView, "OfferBridge://TaskDetailBridge/click"));
        // The click stores the offer's task, and the first stored entry carries the offer's
        // package name.
        assertEquals("com.example.fruitmerge", AdTaskStore.taskAdDatas.get(0).pkgname);
        detail.pause().stop().destroy();
        // The close log carries the offer state's unique id.
        assertTrue(logged("pelbeza offer close==>" + offers.uniqueId));
        assertTrue(logged("close adtype=offer"));
    }
}
