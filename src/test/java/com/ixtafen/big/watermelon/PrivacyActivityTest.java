/*
 * Checks how PrivacyActivity picks its title and the asset page it loads into its WebView from the
 * launching intent. The inputs are the "model" extra (1 for privacy, 2 for terms), an optional
 * "title" extra, and a VIEW intent's data path, which wins over both extras. Each test builds the
 * activity through launch, then reads the title TextView and the WebView shadow's last loaded URL.
 */
package com.ixtafen.big.watermelon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.easy.merge.watermelon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    /**
     * These URLs are compared exactly with the WebView's last load, so any change to an asset
     * folder or file name in the activity must be made here too.
     */
    private static final String PRIVACY = "file:///android_asset/policy_html/privacypolicy.html";
    private static final String TERMS = "file:///android_asset/policy_html/termsofservice.html";

    private PrivacyActivity launch(Intent intent) {
        // Robolectric needs an explicit component, so the class is set on every intent. This also
        // retargets the intent captured from the host to the same activity.
        intent.setClass(RuntimeEnvironment.getApplication(), PrivacyActivity.class);
        // setup() runs create, start and resume, so the views exist and the page load has been
        // issued before any assertion reads them.
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
    }

    private static String title(PrivacyActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString();
    }

    private static String page(PrivacyActivity activity) {
        // The shadow keeps only the most recent URL, so a second load issued by the activity would
        // replace the one compared here.
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void startOpensPrivacyPageWithItsTitleAndCloseFinishes() {
        // A plain host activity gives start a context whose next started intent can be captured
        // and replayed.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyActivity.Companion.start(host, 1, null);
        // Relaunching the captured intent checks the extras that start writes, not just the
        // activity's handling of hand-made extras.
        PrivacyActivity activity = launch(shadowOf(host).getNextStartedActivity());

        assertEquals(host.getString(R.string.setting_item_privacy), title(activity));
        assertEquals(PRIVACY, page(activity));
        // The close button is expected to finish the activity rather than navigate inside the
        // WebView.
        activity.findViewById(R.id.ivClose).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherModelOpensTermsAndGivenTitleReplacesTheString() {
        // With no title extra, model 2 falls back to the terms string resource.
        PrivacyActivity terms = launch(new Intent().putExtra("model", 2));
        assertEquals(terms.getString(R.string.setting_item_terms), title(terms));
        assertEquals(TERMS, page(terms));

        // A title extra replaces the resource string; the page choice is still driven by model.
        PrivacyActivity titled = launch(new Intent().putExtra("model", 2).putExtra("title", "Rules"));
        assertEquals("Rules", title(titled));
    }

    @Test
    public void dataPathPicksThePageAndOverridesExtras() {
        // The data path /private/policy selects the privacy page and title, even though the model
        // 2 extra alone would choose terms.
        PrivacyActivity privacy = launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://watermelon.example/private/policy")).putExtra("model", 2));
        assertEquals(privacy.getString(R.string.setting_item_privacy), title(privacy));
        assertEquals(PRIVACY, page(privacy));

        // With a data path present, /terms picks both page and resource title, and the "title"
        // extra is ignored.
        PrivacyActivity terms = launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://watermelon.example/terms")).putExtra("title", "Ignored"));
        assertEquals(terms.getString(R.string.setting_item_terms), title(terms));
        assertEquals(TERMS, page(terms));
    }
}
