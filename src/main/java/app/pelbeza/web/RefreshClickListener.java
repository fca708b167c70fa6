package app.pelbeza.web;

import android.view.View;

/**
 * Refresh tap is handled as an ad click, the same as reload.
 */
public class RefreshClickListener implements View.OnClickListener {
    public final InterstitialActivity page;

    public RefreshClickListener(InterstitialActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        InterstitialActivity.handleAdClick(page);
    }
}
