/*
 * Value-change listener for the year picker that does nothing; the chosen year is read only on
 * confirm.
 */
package app.ads.manager;

import android.widget.NumberPicker;

public class YearPickerListener implements NumberPicker.OnValueChangeListener {

    public YearPickerListener(AdManager aManager) {
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    }
}
