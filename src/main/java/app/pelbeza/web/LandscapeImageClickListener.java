package app.pelbeza.web;

import android.view.View;

/**
 * A tap on the landscape image counts as an ad click.
 */
public class LandscapeImageClickListener implements View.OnClickListener {
    public final InterstitialActivity page;

    public LandscapeImageClickListener(InterstitialActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        InterstitialActivity.handleAdClick(page);
    }
}
