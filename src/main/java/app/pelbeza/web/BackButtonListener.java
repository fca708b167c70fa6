package app.pelbeza.web;

import android.view.View;

/**
 * Back button counts as an ad click here, not as a close.
 */
public class BackButtonListener implements View.OnClickListener {
    public final InterstitialActivity page;

    public BackButtonListener(InterstitialActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        InterstitialActivity.handleAdClick(page);
    }
}
