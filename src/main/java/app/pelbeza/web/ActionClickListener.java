package app.pelbeza.web;

import android.view.View;

/**
 * The main action button is handled as an ad click.
 */
public class ActionClickListener implements View.OnClickListener {
    public final InterstitialActivity page;

    public ActionClickListener(InterstitialActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        InterstitialActivity.handleAdClick(page);
    }
}
