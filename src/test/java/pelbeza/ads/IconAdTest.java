/*
 * Builds an icon ad by hand from the campaign AlraNorManager loads from adconfig-fineadboost.json.
 * It shows the ad through IconShowRunnable posted on BaseAgent.HANDLER and checks both click
 * outcomes. Without an icon_template control, a click starts an activity with the promoted app's
 * URL. After ctrl.icon_template "adtype==icon" is written into the cached app config, the same
 * click starts AdActivity with the icon_show extra, which shows the campaign title.
 */
package pelbeza.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.config.AlraNorManager;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.ImgLoader;
import com.ixtafen.big.watermelon.AppHarness;
import com.yifants.pelbeza.AdActivity;
import com.yifants.pelbeza.R;

import localserver.ConfigServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelbeza.core.AdErrorCode;

/** The icon ad, shown as README's example does it. */
@RunWith(RobolectricTestRunner.class)
public class IconAdTest {
    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void iconOpensThePromotedAppOrTheTemplateScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHarness.serve("adconfig-fineadboost.json");
        Activity activity = AppHarness.launchConsented().get();
        // This fails if no icon campaign has loaded within 30 seconds.
        AppHarness.runUntil("icon campaigns", 30000, () -> AlraNorManager.hasAd("icon"));
        FrameLayout layout = new FrameLayout(activity);
        // The layout fills the content (-1 is match parent both ways) and receives the shown view.
        activity.addContentView(layout, new FrameLayout.LayoutParams(-1, -1));

        // The fields are filled in before the show runnable is posted: context, adData, imageView
        // and listener.
        IconAd icon = new IconAd();
        icon.context = activity;
        icon.adData = AlraNorManager.getAd("icon");
        icon.imageView = new ImageView(activity);
        // The image loads asynchronously; the wait below polls for its drawable.
        ImgLoader.getInstance().loadImg(icon.adData.iconurl, icon.imageView);
        icon.imageView.setOnClickListener(new IconClickHandler(icon));
        icon.listener = new AdEventListener() {
            public void onAdShown(AdItem ad, View view) {
                layout.addView(view);
            }
            public void onAdReady(AdItem ad, AdErrorCode error) {}
            public void onAdClick(AdItem ad) {}
        };
        // The runnable is only posted here; it runs while runUntil pumps the looper.
        BaseAgent.HANDLER.post(new IconShowRunnable(icon));
        AppHarness.runUntil("the icon", 10000, () -> icon.imageView.getDrawable() != null);
        // onAdShown must have handed over the ImageView itself, which it adds to the layout.
        assertSame(layout, icon.imageView.getParent());

        icon.imageView.performClick();
        // The click starts the URL from the application context, so the intent is read from the
        // application's shadow.
        assertEquals("https://www.example.com/fruitmerge", shadowOf(app).getNextStartedActivity().getDataString());

        // The cached JSON is read, changed and written back, so its other keys are kept. The next
        // click sees the new control because it reads the cache at click time.
        JSONObject cfg = new JSONObject(AppStart.cache.getString("last_app_cfg"));
        cfg.put("ctrl", new JSONObject().put("icon_template", "adtype==icon"));
        AppStart.cache.putString("last_app_cfg", cfg.toString());
        icon.imageView.performClick();
        Intent template = shadowOf(app).getNextStartedActivity();
        assertTrue(template.getBooleanExtra("icon_show", false));
        // The captured intent is launched as a real AdActivity to check that the title comes from
        // the campaign.
        Activity screen = Robolectric.buildActivity(AdActivity.class, template).setup().get();
        assertEquals("Fruit Merge", ((TextView) screen.findViewById(R.id.yifants_adTitleTextView)).getText().toString());
    }
}
