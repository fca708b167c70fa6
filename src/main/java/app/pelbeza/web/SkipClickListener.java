package app.pelbeza.web;

import android.view.View;

/**
 * Skip tap goes through handleAdClick, the same as the action button.
 */
public class SkipClickListener implements View.OnClickListener {
    public final InterstitialActivity page;

    public SkipClickListener(InterstitialActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        InterstitialActivity.handleAdClick(page);
    }
}
