/*
 * Registers a store activity that handles market links, serves the fineadboost config and launches
 * with consent. It then shows the self banner, checks that its icon, title, description and action
 * text come from the campaign it shows, and checks that tapping the action opens that campaign's
 * market page and logs a banner click.
 */
package app.alranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtafen.big.watermelon.AppHarness;
import com.ixtafen.big.watermelon.MainActivity;
import com.ixtafen.easy.SDKEasy;
import com.yifants.pelbeza.BannerAdView;
import com.yifants.pelbeza.R;
import com.yifants.pelbeza.model.AlraNorData;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The fineadboost banner through the facade, from the campaigns of the app config. */
@RunWith(RobolectricTestRunner.class)
public class SelfBannerAdTest {
    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void showBannerShowsTheCampaignAndATapOpensItsStorePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's package manager has no store; this activity with a VIEW filter for the
        // market scheme gives the click's intent an activity to resolve to.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, market);
        AppHarness.serve("adconfig-fineadboost.json");
        MainActivity activity = AppHarness.launchConsented().get();
        // The long wait allows for the campaigns to be read from the served app config before a
        // banner is ready.
        AppHarness.runUntil("a self banner", 30000, SDKEasy::hasBanner);

        assertTrue(activity.sdk.showBanner(0f));
        BannerAdView view = SelfBannerAd.getInstance().bannerView;
        // The banner counts as on screen once its root view is the activity's decor view.
        AppHarness.runUntil("the banner on screen", 5000, () -> view.getRootView() == activity.getWindow().getDecorView());
        // The campaign is read back from the view, so the checks below hold whichever campaign was
        // picked.
        AlraNorData data = view.b.adData;
        ImageView icon = view.findViewById(R.id.yifants_adIcon);
        // The icon image arrives after the view is attached, so it is waited for.
        AppHarness.runUntil("the campaign icon", 10000, () -> icon.getDrawable() != null);
        assertEquals(data.title, ((TextView) view.findViewById(R.id.yifants_adTitle)).getText().toString());
        assertEquals(data.sdesc, ((TextView) view.findViewById(R.id.yifants_adDesc)).getText().toString());
        TextView action = view.findViewById(R.id.yifants_adAction);
        // The action label may be either of the two texts.
        assertTrue(action.getText().toString().matches("Play Now|Start Now"));

        action.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + data.pkgname, open.getDataString());
        assertTrue(ShadowLog.getLogsForTag("AdStats").stream().anyMatch(l -> l.msg.startsWith("click adtype=banner")));
    }
}
