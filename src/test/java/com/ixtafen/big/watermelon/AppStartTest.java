/*
 * Launches with the AdMob config on an 800 by 1280 dp xhdpi screen and checks what application
 * start and the launcher set up. The checks cover the app reference, the ad listener, the Unity
 * player as first content child, the facade instance and the banner size derived from screen
 * width. They also cover the three per-activity layouts keyed by the activity's hash code, and
 * AdMob's initialization.
 */
package com.ixtafen.big.watermelon;

import static com.ixtafen.big.watermelon.AppHarness.launchConsented;
import static com.ixtafen.big.watermelon.AppHarness.runUntil;
import static com.ixtafen.big.watermelon.AppHarness.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import ads.admob.AdMobSdkInitializer;
import ads.banner.BannerAd;
import ads.banner.BannerLayoutCache;
import app.ads.manager.AdManager;

import com.fineboost.core.plugin.AppStart;
import com.ixtafen.easy.SDKEasy;
import com.unity3d.player.UnityPlayer;
import com.yifants.ads.common.AdSize;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.ads.boost.ActivityLayers;

/** The application and the launcher's first SDKEasy.onCreate set the ad layer up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-xhdpi")
public class AppStartTest {

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void applicationAndLauncherStartTheFacade() throws Exception {
        serve("adconfig-admob.json");
        MainActivity activity = launchConsented().get();

        assertSame(RuntimeEnvironment.getApplication(), AppStart.mApp);
        assertNotNull(AdManager.getInstance().adListener);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(activity.sdk, SDKEasy.getInstance(MainActivity.class));

        // At xhdpi the scale is 2, so 800 dp gives a screen width of 1600 px, with which the
        // banner size is the 728 unit.
        assertEquals(AdSize.AdBannerSize.ADSIZE_UNIT_728, AdSize.adSize);
        assertEquals(1600, AdSize.screenWidth);
        // The banner, layout-cache and layer maps key each activity by its hashCode.
        int key = activity.hashCode();
        // The banner container and the cached layout sit in the content view, while the ad layer
        // sits on the decor view above it.
        assertSame(content, BannerAd.BannerHolder.INSTANCE.containers.get(key).getParent());
        assertSame(content, BannerLayoutCache.LayoutHolder.INSTANCE.layouts.get(key).getParent());
        assertSame(activity.getWindow().getDecorView(), ActivityLayers.Holder.INSTANCE.layouts.get(key).getParent());
        // AdMob initializes off the main thread, so the test polls for up to 10 s.
        runUntil("AdMob initialized", 10000, () -> AdMobSdkInitializer.initialized);
    }
}
