/*
 * Checks SettingsDialog shown over a plain activity: it fills the window and closes from its close
 * icon. Its rows start the store page, a feedback mail and the privacy activity with either terms
 * or policy. Each test shows a new dialog, and started intents are read from the host activity's
 * shadow.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import org.robolectric.RuntimeEnvironment;

import com.easy.merge.watermelon.R;
import com.ixtafen.big.watermelon.AppHarness;
import com.ixtafen.big.watermelon.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {

    /**
     * A plain Activity is the host; the dialog starts its intents through it, so the host's shadow
     * records them.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private SettingsDialog show() {
        SettingsDialog dialog = new SettingsDialog(activity);
        dialog.show();
        return dialog;
    }

    @Test
    public void showsFullScreenAndCloseDismisses() {
        SettingsDialog dialog = show();
        assertTrue(dialog.isShowing());
        // Both window dimensions are MATCH_PARENT, so the dialog covers the whole screen.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().height);
        dialog.findViewById(R.id.ivClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateOpensTheStorePage() {
        show().findViewById(R.id.llRate).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link is the store's details page for this app's package.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                intent.getDataString());
    }

    @Test
    public void feedbackMailsOnlyWhenAMailAppResolves() {
        SettingsDialog dialog = show();
        // With no app resolving ACTION_SENDTO for mailto, the click starts nothing.
        dialog.findViewById(R.id.llFeedback).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Adds a mail activity to Robolectric's package manager, so the same click now resolves.
        AppHarness.installMailApp(activity);

        dialog.findViewById(R.id.llFeedback).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        String data = intent.getDataString();
        // The mailto URI carries the feedback address and then a subject query.
        assertTrue(data, data.startsWith("mailto:" + activity.getString(R.string.feedback_email) + "?subject="));
        // The mail data names the app and version 1.5, followed by the hardware details.
        assertTrue(data, data.contains("(App name:" + activity.getString(R.string.app_name) + " 1.5),Hardware: "));
    }

    @Test
    public void termsAndPrivacyOpenThePrivacyActivity() {
        SettingsDialog dialog = show();
        ShadowActivity shadow = shadowOf(activity);

        dialog.findViewById(R.id.llTerm).performClick();
        Intent terms = shadow.getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), terms.getComponent().getClassName());
        // The terms row sends model 2 with its title; the privacy row below sends model 1.
        assertEquals(2, terms.getIntExtra("model", 0));
        assertEquals("Terms of Service", terms.getStringExtra("title"));

        dialog.findViewById(R.id.llPrivacy).performClick();
        // Each click's intent is read in turn, since getNextStartedActivity consumes it.
        Intent privacy = shadow.getNextStartedActivity();
        assertEquals(1, privacy.getIntExtra("model", 0));
        assertEquals("Privacy Policy", privacy.getStringExtra("title"));
    }
}
