/*
 * Launches the activity without the consented helper so the age dialog appears. It checks that the
 * dialog refuses the placeholder, that closing it clears a picked date and leaves the ad config
 * unloaded, and that confirming a real birth month closes it, stores the age and lets the ad
 * config load.
 */
package app.ads.manager;

import static com.ixtafen.big.watermelon.AppHarness.runUntil;
import static com.ixtafen.big.watermelon.AppHarness.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.NumberPicker;
import android.widget.TextView;

import ads.control.AdConfigService;

import com.fineboost.core.plugin.AppStart;
import com.ixtafen.big.watermelon.MainActivity;
import com.yifants.ads.R;

import java.util.Calendar;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** On a fresh install the age dialog asks for a birth month before the SDKs start. */
@RunWith(RobolectricTestRunner.class)
public class AgeDialogTest {

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void birthMonthIsAskedThenStoredAndTheSdksStart() throws Exception {
        serve("adconfig-admob.json");
        Robolectric.buildActivity(MainActivity.class).setup();
        runUntil("age dialog", 10000, () -> ShadowDialog.getLatestDialog() != null);
        Dialog age = ShadowDialog.getLatestDialog();
        TextView birthday = age.findViewById(R.id.yifants_birthday);
        // The placeholder text ends with a space, as does every date shown in this field.
        assertEquals("MM/YYYY ", birthday.getText().toString());

        age.findViewById(R.id.yifants_yes).performClick();
        // Confirming with no month picked leaves the dialog open.
        assertTrue("the placeholder is refused", age.isShowing());

        pick(birthday, 2001, 3);
        assertEquals("03/2001 ", birthday.getText().toString());
        age.findViewById(R.id.yifants_close).performClick();
        // Closing resets the field to the placeholder, and the ad config still has not loaded.
        assertEquals("MM/YYYY ", birthday.getText().toString());
        assertFalse(AdConfigService.SingletonHolder.INSTANCE.loaded);

        pick(birthday, 2001, 3);
        age.findViewById(R.id.yifants_yes).performClick();
        assertFalse(age.isShowing());
        // Once a month is confirmed the age_policy flag is stored as false; true is only the
        // default for a missing key.
        assertFalse(AppStart.cache.getBoolean("age_policy", true));
        Calendar now = Calendar.getInstance();
        int months = now.get(Calendar.MONTH) + 1 - 3;
        // If today is in month 2, months is -1 and a year is taken off; in month 3 before the
        // 13th, months is 0 and a year is taken off too; from the 13th of month 3 on, the plain
        // year difference is expected.
        int expected = now.get(Calendar.YEAR) - 2001 - (months < 0 || months == 0 && now.get(Calendar.DAY_OF_MONTH) < 13 ? 1 : 0);
        assertEquals(expected, AppStart.cache.getInt("user_age", -1));
        runUntil("ad config loaded", 20000, () -> AdConfigService.SingletonHolder.INSTANCE.loaded);
    }

    /** Opens the birthday picker, picks the year and month and confirms. */
    private static void pick(TextView birthday, int year, int month) {
        birthday.performClick();
        // The chooser is the newest dialog; its year picker takes year - 1900 + 2, so 2001 gives
        // 103, and its month picker takes the month as it is.
        Dialog chooser = ShadowDialog.getLatestDialog();
        ((NumberPicker) chooser.findViewById(R.id.yifants_numberPickerView)).setValue(year - 1900 + 2);
        ((NumberPicker) chooser.findViewById(R.id.yifants_numberPickerView2)).setValue(month);
        chooser.findViewById(R.id.yifants_confim).performClick();
        // Confirming the choice must close the chooser, leaving the age dialog on top.
        assertFalse(chooser.isShowing());
    }
}
