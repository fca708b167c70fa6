package app.pelbeza.web;

import android.view.View;

/**
 * A tap on the exit dialog's ad image is handled as an ad click.
 */
public class ExitAdClickListener implements View.OnClickListener {
    public final InterstitialActivity page;

    public ExitAdClickListener(InterstitialActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        InterstitialActivity.handleAdClick(page);
    }
}
