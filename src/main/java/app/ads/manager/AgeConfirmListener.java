package app.ads.manager;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AgeConfirmListener implements View.OnClickListener {

    public final Activity activity;
    public final AdManager adManager;
    public final NumberPicker yearPicker;
    public final NumberPicker monthPicker;
    public final Button confirmButton;
    public final Dialog dialog;

    public AgeConfirmListener(AdManager aManager, NumberPicker aNumberPickerView, NumberPicker aNumberPickerView2, Activity aActivity, Button aYifantsConfim, Dialog aDialog) {
        this.adManager = aManager;
        this.yearPicker = aNumberPickerView;
        this.monthPicker = aNumberPickerView2;
        this.activity = aActivity;
        this.confirmButton = aYifantsConfim;
        this.dialog = aDialog;
    }

    @Override
    public void onClick(View v) {

        final int value = yearPicker.getValue();
        int value2 = monthPicker.getValue();
        // Picker values are 1-based and the lists are 0-based.
        String s = adManager.pendingTypes.get(value - 1);
        String s1 = adManager.disabledTypes.get(value2 - 1);

        // 96 and 6 are the positions of the "---" entries added by AgePickerListener. They must
        // move with those inserts, or parseInt will fail on "---".
        if ((value == 96) || (value2 == 6)) {
            Toast.makeText(activity, " Year or month cannot be empty ！", Toast.LENGTH_SHORT).show();
        } else {
            confirmButton.setEnabled(true);
            int i = Integer.parseInt(s);
            int i1 = Integer.parseInt(s1);
            TextView yifants_age_title = adManager.titleView;

            if (yifants_age_title != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, i);
                // Calendar months are 0-based, so month 3 is stored as 2.
                calendar.set(Calendar.MONTH, i1 - 1);
                DateFormat dateFormat = new SimpleDateFormat("MM/yyyy");
                String dateString = dateFormat.format(calendar.getTime());
                // For year 2001 and month 3 this gives "03/2001 ". The trailing space keeps the
                // same shape as the placeholder.
                yifants_age_title.setText(dateString + " ");

                int retryCount = 0;
                // The day is fixed at 13, so the birth date is treated as mid-month. A
                // single-digit month such as "2001-3-13" still parses.
                String dateStr = i + "-" + i1 + "-" + "13";
                DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = dateFormat2.parse(dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // If parsing fails, the stored age stays 0.
                if (date != null) {
                    Calendar today = Calendar.getInstance();
                    int userYear = today.get(Calendar.YEAR);
                    int userMonth = today.get(Calendar.MONTH) + 1;
                    int userDay = today.get(Calendar.DAY_OF_MONTH);

                    Calendar birthDate = Calendar.getInstance();
                    birthDate.setTime(date);

                    int appYear = birthDate.get(Calendar.YEAR);
                    int appMonth = birthDate.get(Calendar.MONTH) + 1;
                    int appDay = birthDate.get(Calendar.DAY_OF_MONTH);

                    // Full years minus one when this year's birth month, or day 13 of it, has not
                    // been reached yet.
                    int age = userYear - appYear;
                    int month = userMonth - appMonth;
                    int day = userDay - appDay;
                    if (age > 0) {
                        retryCount = age;
                    }
                    if (month < 0) {
                        retryCount--;
                    } else if (month == 0) {
                        if (day < 0) {
                            retryCount--;
                        }
                     }
                }
                // When titleView is null the stored age is left untouched, but the dialog still
                // closes.
                adManager.retryCount=retryCount;
            }
            dialog.dismiss();
        }
    }
}
