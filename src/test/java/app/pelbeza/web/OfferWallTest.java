/*
 * Checks OfferAdManager's guard cases and its offer wall. A manager built before launch finds no
 * offer, and one built while offline finds no network; each leaves its offer state without a
 * receiver and logs the error. After launch, the holder's manager shows the wall, which lists only
 * the offers of the requested task type.
 */
package app.pelbeza.web;

import static app.pelbeza.web.MoreWallTest.launchWithTemplate;
import static app.pelbeza.web.MoreWallTest.logged;
import static app.pelbeza.web.MoreWallTest.open;
import static app.pelbeza.web.MoreWallTest.prompt;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import java.lang.reflect.Constructor;

import localserver.ConfigServer;
import pelbeza.core.OfferAdManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The offer wall over the offer campaigns of a task type; no network or no offer answers an error. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {

    @After
    public void stop() {
        ConfigServer.stop();
    }

    /** A manager as the holder makes it, in the state the app is in now. */
    private static OfferAdManager newManager() throws Exception {
        Constructor<OfferAdManager> constructor = OfferAdManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    @Test
    public void showsTheOffersOfATaskType() throws Exception {
        // Before launch there is no config, so construction logs "no offer" and registers no
        // receiver.
        assertNull(newManager().offerState.receiver);
        assertTrue(logged("offer error==>no offer"));
        launchWithTemplate();
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Clears the active network so the next manager sees no connection; the saved info is
        // restored right after, so later steps run online.
        shadowOf(network).setActiveNetworkInfo(null);
        assertNull(newManager().offerState.receiver);
        assertTrue(logged("offer error==>no network"));
        shadowOf(network).setActiveNetworkInfo(online);

        // The holder's instance was built while online with offers, so it has a receiver.
        OfferAdManager manager = OfferAdManager.OfferAdManagerHolder.instance;
        assertNotNull(manager.offerState.receiver);
        // Task type 1 lists fruitmerge and not followus; type 2 below lists the reverse.
        manager.offerState.showOffer(1);
        WebView web = ((OfferPage) open(2, "offerwall.htm").get().page).webView;
        String offers = prompt(web, "OfferBridge://OfferBridge/getOffers");
        assertTrue(offers, offers.contains("\"fruitmerge\""));
        assertFalse(offers, offers.contains("\"followus\""));
        manager.offerState.showOffer(2);
        // Each showOffer starts a new AdActivity, so open() is called again to read the second
        // start.
        offers = prompt(((OfferPage) open(2, "offerwall.htm").get().page).webView, "OfferBridge://OfferBridge/getOffers");
        assertTrue(offers, offers.contains("\"followus\"") && !offers.contains("\"fruitmerge\""));
    }
}
