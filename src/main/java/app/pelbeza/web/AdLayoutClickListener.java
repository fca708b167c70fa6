/*
 * Forwards a tap on the interstitial's ad layout to InterstitialActivity.handleAdClick, so it
 * counts as an ad click.
 */
package app.pelbeza.web;

import android.view.View;

public class AdLayoutClickListener implements View.OnClickListener {
    public final InterstitialActivity page;

    public AdLayoutClickListener(InterstitialActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        InterstitialActivity.handleAdClick(page);
    }
}
