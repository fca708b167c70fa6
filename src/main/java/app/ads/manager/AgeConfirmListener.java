/*
 * Handles the confirm button of the birth-date dialog. It maps each picker value to its list
 * string and rejects the "---" placeholders with a toast. Otherwise it writes the month and year
 * into AdManager's birthday text, stores an age in whole years on AdManager and dismisses the
 * dialog.
 */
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

    public AgeConfirmListener(AdManager aManager, NumberPicker aYearPicker, NumberPicker aMonthPicker, Activity aActivity, Button aConfirmButton, Dialog aDialog) {
        this.adManager = aManager;
        this.yearPicker = aYearPicker;
        this.monthPicker = aMonthPicker;
        this.activity = aActivity;
        this.confirmButton = aConfirmButton;
        this.dialog = aDialog;
    }

    @Override
    public void onClick(View v) {

        final int yearValue = yearPicker.getValue();
        int monthValue = monthPicker.getValue();
        // Picker values start at 1, hence the -1. Year value 1 gives "1900", and month value 7
        // gives "6" because "---" sits at index 5.
        String yearText = adManager.yearOptions.get(yearValue - 1);
        String monthText = adManager.monthOptions.get(monthValue - 1);

        // 96 and 6 are the "---" entries and also the starting positions, so both pickers must be
        // moved before parseInt below can succeed.
        if ((yearValue == 96) || (monthValue == 6)) {
            Toast.makeText(activity, " Year or month cannot be empty ！", Toast.LENGTH_SHORT).show();
        } else {
            confirmButton.setEnabled(true);
            int selectedYear = Integer.parseInt(yearText);
            int selectedMonth = Integer.parseInt(monthText);
            TextView birthdayView = adManager.birthdayView;

            if (birthdayView != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, selectedYear);
                // Calendar months are zero-based, so month 3 is set as 2 and formats as "03".
                calendar.set(Calendar.MONTH, selectedMonth - 1);
                DateFormat dateFormat = new SimpleDateFormat("MM/yyyy");
                String dateString = dateFormat.format(calendar.getTime());
                birthdayView.setText(dateString + " ");

                int userAge = 0;
                // The day is fixed at 13, so the birthday counts as the 13th of the chosen month.
                // For month 3 this builds "<year>-3-13", which the two-digit MM pattern still
                // parses.
                String dateStr = selectedYear + "-" + selectedMonth + "-" + "13";
                DateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = dayFormat.parse(dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date != null) {
                    Calendar today = Calendar.getInstance();
                    int thisYear = today.get(Calendar.YEAR);
                    int thisMonth = today.get(Calendar.MONTH) + 1;
                    int thisDay = today.get(Calendar.DAY_OF_MONTH);

                    Calendar birthDate = Calendar.getInstance();
                    birthDate.setTime(date);

                    int birthYear = birthDate.get(Calendar.YEAR);
                    int birthMonth = birthDate.get(Calendar.MONTH) + 1;
                    int birthDay = birthDate.get(Calendar.DAY_OF_MONTH);

                    int age = thisYear - birthYear;
                    int month = thisMonth - birthMonth;
                    int day = thisDay - birthDay;
                    // The year difference is kept only when it is positive. It is then reduced by
                    // one if the 13th of the birth month has not yet come this year. For example,
                    // a difference of 30 with the current month before the birth month gives 29.
                    if (age > 0) {
                        userAge = age;
                    }
                    if (month < 0) {
                        userAge--;
                    } else if (month == 0) {
                        if (day < 0) {
                            userAge--;
                        }
                     }
                }
                // When birthdayView is null the stored age is left untouched, but the dialog still
                // closes.
                adManager.userAge=userAge;
            }
            dialog.dismiss();
        }
    }
}
