/*
 * Opens the birth-date dialog on click. On first use it fills AdManager's shared year and month
 * lists, then inflates the layout and binds both NumberPickers to those lists with "---"
 * preselected. It shows a dialog that cannot be cancelled, sizes it by screen size class and
 * requested orientation, and wires the pickers and confirm button to their listeners. Any
 * exception is logged.
 */
package app.ads.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import com.fineboost.utils.DLog;
import com.yifants.ads.R;

public class AgePickerListener implements View.OnClickListener {
    public final Activity activity;
    public final AdManager adManager;

    public AgePickerListener(AdManager aManager, Activity aActivity) {
        this.adManager = aManager;
        this.activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            // ageOptionsPending makes the lists fill only once, so repeated clicks reuse them
            // instead of appending 1900–2100 again. The flag is cleared only after both lists are
            // complete.
            if (adManager.ageOptionsPending) {
                for (int i = 1900; i <= 2100; i++) {
                    adManager.yearOptions.add(String.valueOf(i));
                }
                // Inserting at index 95 shifts later years up by one. Indices 0–94 hold 1900–1994,
                // index 95 holds "---", and indices 96–201 hold 1995–2100, giving 202 entries.
                adManager.yearOptions.add(95, "---");

                for (int i = 1; i <= 12; i++) {
                    adManager.monthOptions.add(String.valueOf(i));
                }
                // Likewise the months become 1–5, "---", 6–12, giving 13 entries.
                adManager.monthOptions.add(5, "---");
                adManager.ageOptionsPending = false;
            }
            final View dialogView = LayoutInflater.from(activity).inflate(R.layout.yifants_dialog_agechoose, null);
            final NumberPicker yearPicker = dialogView.findViewById(R.id.yifants_numberPickerView);
            final NumberPicker monthPicker = dialogView.findViewById(R.id.yifants_numberPickerView2);
            final Button confirmButton = dialogView.findViewById(R.id.yifants_confim);

            yearPicker.setDisplayedValues(adManager.yearOptions.toArray(new String[adManager.yearOptions.size()]));
            monthPicker.setDisplayedValues(adManager.monthOptions.toArray(new String[adManager.monthOptions.size()]));

            // The range 1..size makes picker value v display list entry v-1, which is the mapping
            // AgeConfirmListener relies on.
            yearPicker.setMinValue(1);
            yearPicker.setMaxValue(adManager.yearOptions.size());

            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(adManager.monthOptions.size());

            // Values 96 and 6 are the "---" entries, so the dialog opens with no date chosen.
            yearPicker.setValue(96);
            monthPicker.setValue(6);

            yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

            final Dialog dialog = new Dialog(activity, R.style.fineboost_MyDialogStyle);
            dialog.setContentView(dialogView);
            // With both cancel paths off, only the confirm listener's dismiss closes the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
            dialog.show();

            // Sizes below are in dp scaled by density. For example, a phone in portrait at density
            // 2.0 gets 300×350 dp, which is 600×700 px. Requested orientations other than fixed
            // landscape or portrait, such as unspecified, take the last branch.
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            int orientation = activity.getRequestedOrientation();
            // The screen counts as a tablet when its size class is large or extra-large.
            boolean isTablet = (activity.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

            if (isTablet) {
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    dialog.getWindow().setLayout((int) (350 * displayMetrics.density), (int) (400 * displayMetrics.density));
                } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    dialog.getWindow().setLayout((int) (350 * displayMetrics.density), (int) (430 * displayMetrics.density));
                } else {
                    dialog.getWindow().setLayout((int) (400 * displayMetrics.density), (int) (500 * displayMetrics.density));
                }
            } else {
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    dialog.getWindow().setLayout((int) (400 * displayMetrics.density), (int) (300 * displayMetrics.density));
                } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    dialog.getWindow().setLayout((int) (300 * displayMetrics.density), (int) (350 * displayMetrics.density));
                } else {
                    dialog.getWindow().setLayout((int) (300 * displayMetrics.density), (int) (350 * displayMetrics.density));
                }
            }

            yearPicker.setOnValueChangedListener(new YearPickerListener(adManager));
            monthPicker.setOnValueChangedListener(new MonthPickerListener(adManager));
            // The confirm listener gets the pickers, button and dialog so it can read the values
            // and dismiss the dialog.
            confirmButton.setOnClickListener(new AgeConfirmListener(adManager,yearPicker, monthPicker, activity, confirmButton, dialog));
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
