/*
 * Follows one AdMob banner through SDKEasy on a fixed 400x700 dp xhdpi screen. The banner is shown
 * at the bottom with an offset, goes invisible while an interstitial dialog is open and comes back
 * when the dialog closes. It is then removed together with its adapter.
 * BannerAd.BannerHolder.INSTANCE holds the shared banner view and the per-activity containers the
 * assertions inspect.
 */
package com.ixtafen.easy;

import static com.ixtafen.big.watermelon.AppHarness.launchConsented;
import static com.ixtafen.big.watermelon.AppHarness.runUntil;
import static com.ixtafen.big.watermelon.AppHarness.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads.banner.BannerAd;

import com.ixtafen.big.watermelon.MainActivity;
import com.yifants.nads.view.AdView;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The AdMob banner through SDKEasy, out of the way while an interstitial shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp-xhdpi")
public class SDKEasyBannerTest {

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void bannerShowsHidesUnderInterstitialAndIsRemoved() throws Exception {
        serve("adconfig-admob.json");
        MainActivity activity = launchConsented().get();
        runUntil("banner ready", 20000, SDKEasy::hasBanner);

        // The offset is in dp and pulls the banner up: at xhdpi density 2, 10 dp becomes a
        // translationY of -20 px, as asserted below.
        assertTrue(activity.sdk.showBanner(Gravity.BOTTOM, 10f));
        BannerAd banners = BannerAd.BannerHolder.INSTANCE;
        // The banner view exists before the network view is added, so the wait also needs a child.
        runUntil("banner on screen", 10000, () -> banners.bannerView != null && banners.bannerView.getChildCount() > 0);
        AdView banner = banners.bannerView;
        // Containers are keyed by the activity's hashCode, so each activity gets its own parent
        // for the one banner view.
        assertSame(banners.containers.get(activity.hashCode()), banner.getParent());
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(-20f, banner.getTranslationY(), 0.01f);
        assertEquals(63, SDKEasy.getBannerHeight());

        runUntil("interstitial ready", 20000, SDKEasy::hasInterstitial);
        assertTrue(activity.sdk.showInterstitial(true, () -> null));
        // The banner is made INVISIBLE, not GONE, while the interstitial shows.
        runUntil("banner hidden", 10000, () -> banner.getVisibility() == View.INVISIBLE);
        ViewGroup page = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The last child of the ad page is its Close button; clicking it ends the interstitial.
        page.getChildAt(page.getChildCount() - 1).performClick();
        runUntil("banner back", 10000, () -> banner.getVisibility() == View.VISIBLE);

        activity.sdk.hideBanner();
        runUntil("banner removed", 10000, () -> banner.getParent() == null);
        // hideBanner also drops the adapter stored under "banner".hashCode() in AdManager.
        assertNull(app.ads.manager.AdManager.getInstance().currentAdapters.get("banner".hashCode()));
    }
}
