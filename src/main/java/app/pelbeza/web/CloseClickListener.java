/*
 * Closes the interstitial through page.closeAd when the close button is tapped.
 */
package app.pelbeza.web;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final InterstitialActivity page;

    public CloseClickListener(InterstitialActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.closeAd();
    }
}
