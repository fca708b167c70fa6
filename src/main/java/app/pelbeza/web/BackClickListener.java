/*
 * Closes the interstitial through page.closeAd when the back control is tapped.
 */
package app.pelbeza.web;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final InterstitialActivity page;

    public BackClickListener(InterstitialActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.closeAd();
    }
}
