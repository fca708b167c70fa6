/*
 * Value-change listener for the month picker that does nothing; the chosen month is read only on
 * confirm.
 */
package app.ads.manager;

import android.widget.NumberPicker;

public class MonthPickerListener implements NumberPicker.OnValueChangeListener{

    public MonthPickerListener(AdManager aManager){
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    }
}
