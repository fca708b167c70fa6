/*
 * Opens the exit dialog the way the library's callers do it: an ExitAd with a listener, an
 * ExitReceiver registered for that ad's exit and no broadcasts, and an AdActivity started with the
 * exit page extras. The receiver turns the dialog's yes and no broadcasts into listener calls,
 * which the test records in events. It checks the dialog once with an ad, and once without an ad
 * and with every more-games campaign installed.
 */
package app.pelbeza.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fineboost.core.plugin.Constant;
import com.ixtafen.big.watermelon.AppHarness;
import com.yifants.pelbeza.AdActivity;
import com.yifants.pelbeza.R;
import com.yifants.pelbeza.receiver.ExitReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelbeza.ads.AdItem;
import pelbeza.ads.ExitAd;
import pelbeza.ads.ExtendedAdListener;
import pelbeza.core.AdErrorCode;
import pelbeza.core.AdGlobals;

/** The exit dialog, opened as README's example does it. */
@RunWith(RobolectricTestRunner.class)
public class ExitPageTest {
    /**
     * Records the listener calls in order: "yes" from onAdClick, "no" from onAdDismiss; both
     * dialogs of the test append to it.
     */
    private final List<String> events = new ArrayList<>();

    @After
    public void stop() {
        ConfigServer.stop();
    }

    /**
     * Builds the AdActivity directly from the intent rather than starting it, so the dialog runs
     * at once under Robolectric; the receiver is registered on the launcher activity, not on the
     * dialog.
     */
    private Activity showExit(Activity activity, boolean showAd) {
        ExitAd exit = new ExitAd();
        // Only click and dismiss are recorded; the assertions below show that the yes button
        // arrives as onAdClick and the no button as onAdDismiss.
        exit.listener = new ExtendedAdListener() {
            public void onAdOpen(AdItem ad) {}
            public void onAdDismiss(AdItem ad) {
                events.add("no");
            }
            public void onAdReady(AdItem ad, AdErrorCode error) {}
            public void onAdClick(AdItem ad) {
                events.add("yes");
            }
        };
        exit.exitReceiver = new ExitReceiver(activity, exit.uniqueId, exit, exit.listener);
        IntentFilter filter = new IntentFilter();
        // Both actions end with the ad's unique id, so broadcasts from a dialog started with
        // another unique_id do not match this filter.
        filter.addAction(activity.getPackageName() + ".interstitial.exit.clicked:" + exit.uniqueId);
        filter.addAction(activity.getPackageName() + ".interstitial.no.clicked:" + exit.uniqueId);
        activity.registerReceiver(exit.exitReceiver, filter);
        // View_type 1 with page "exit" selects the exit dialog; show_ad decides whether the ad
        // image is in the layout.
        Intent intent = new Intent(activity, AdActivity.class).putExtra("view_type", 1).putExtra("page", "exit")
                .putExtra("show_ad", showAd).putExtra("unique_id", exit.uniqueId);
        return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
    }

    @Test
    public void exitDialogBroadcastsYesAndNoToItsListener() throws Exception {
        AppHarness.serve("adconfig-fineadboost.json");
        Activity activity = AppHarness.launchConsented().get();
        // The exit page needs the unzipped template folder, which appears some time after launch.
        AppHarness.runUntil("the page template", 30000, () -> AdGlobals.templateDir != null && new File(AdGlobals.templateDir).exists());

        Activity dialog = showExit(activity, true);
        ImageView image = dialog.findViewById(R.id.yifants_adImageView);
        AppHarness.runUntil("the ad image", 10000, () -> image.getDrawable() != null);
        assertEquals("Do you want to exit the game?", ((TextView) dialog.findViewById(R.id.yifants_exitContentTextView)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.yifants_moreBtn).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.yifants_noBtn).getVisibility());
        // Yes is sent as a broadcast; runFor lets the looper deliver it before the checks.
        dialog.findViewById(R.id.yifants_yesBtn).performClick();
        AppHarness.runFor(200);
        assertTrue(dialog.isFinishing());
        assertEquals(List.of("yes"), events);

        // Without an ad, and with every more-games campaign installed, there is no image and no More.
        Constant.INSTALL_PACKAGE_NAMES.add("com.example.fruitmerge");
        Constant.INSTALL_PACKAGE_NAMES.add("com.example.blockpuzzle");
        // With show_ad false, the image view is not in the layout at all, so findViewById yields
        // null.
        dialog = showExit(activity, false);
        assertNull(dialog.findViewById(R.id.yifants_adImageView));
        assertEquals(View.GONE, dialog.findViewById(R.id.yifants_moreBtn).getVisibility());
        dialog.findViewById(R.id.yifants_noBtn).performClick();
        AppHarness.runFor(200);
        assertTrue(dialog.isFinishing());
        // Events still holds "yes" from the first dialog, so the list grows to two entries.
        assertEquals(List.of("yes", "no"), events);
    }
}
