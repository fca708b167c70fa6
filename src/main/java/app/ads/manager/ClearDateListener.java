/*
 * Resets the birthday text to the placeholder, trailing space included, that
 * AgePolicyConfirmListener checks before accepting.
 */
package app.ads.manager;

import android.view.View;

public class ClearDateListener implements View.OnClickListener {
    public final AdManager adManager;

    public ClearDateListener(AdManager aManager) {
        this.adManager = aManager;
    }

    @Override
    public void onClick(View v) {
        adManager.birthdayView.setText("MM/YYYY ");
    }
}
