package app.pelbeza.web;

import android.view.View;

/**
 * The yes button's tap goes through handleAdClick, the same as a tap on the ad image.
 */
public class YesClickListener implements View.OnClickListener {
    public final InterstitialActivity page;

    public YesClickListener(InterstitialActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        InterstitialActivity.handleAdClick(page);
    }
}
