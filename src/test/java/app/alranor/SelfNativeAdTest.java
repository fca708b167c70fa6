/*
 * Serves the fineadboost config, launches the app past consent and waits for the native type to
 * report ready. It then inspects the NativeAdView held by the SelfNativeAd singleton: its image
 * type, the loaded media, the title and the call-to-action colour.
 */
package app.alranor;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.manager.AdManager;

import com.ixtafen.big.watermelon.AppHarness;
import com.yifants.pelbeza.NativeAdView;
import com.yifants.pelbeza.R;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fineadboost native ad, a campaign with a landscape image in the configured colours. */
@RunWith(RobolectricTestRunner.class)
public class SelfNativeAdTest {
    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void loadsACampaignWithItsLandscapeImageAndButtonColour() throws Exception {
        AppHarness.serve("adconfig-fineadboost.json");
        AppHarness.launchConsented();
        // Readiness is polled through AdManager with the native type and an empty placement name,
        // since loading happens on SDK threads.
        AppHarness.runUntil("a self native ad", 30000, () -> AdManager.getInstance().isAdReady("native", ""));

        NativeAdView view = SelfNativeAd.getInstance().nativeView;
        // The campaign data marks its image as landscape with "l".
        assertEquals("l", view.b.imageInfo.imgtype);
        ImageView media = view.findViewById(R.id.yifants_adMedia);
        AppHarness.runUntil("the landscape image", 10000, () -> media.getDrawable() != null);
        assertEquals(view.b.adData.title, ((TextView) view.findViewById(R.id.yifants_adTitle)).getText().toString());
        TextView action = view.findViewById(R.id.yifants_adAction);
        // The action button's background must be a plain ColorDrawable carrying the configured
        // colour; the cast throws if another drawable is used.
        assertEquals(0xFF388E3C, ((ColorDrawable) action.getBackground()).getColor());
    }
}
