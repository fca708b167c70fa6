package app.pelbeza.web;

import android.view.View;

/**
 * A tap on the portrait image is handled as an ad click, the same as one on the ad layout.
 */
public class PortraitImageClickListener implements View.OnClickListener {
    public final InterstitialActivity page;

    public PortraitImageClickListener(InterstitialActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        InterstitialActivity.handleAdClick(page);
    }
}
