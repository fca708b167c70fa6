package app.pelbeza.web;

import android.view.View;

/**
 * The more button opens more ads through showMoreAd, as on the exit dialog.
 */
public class MoreClickListener implements View.OnClickListener {
    public final InterstitialActivity page;

    public MoreClickListener(InterstitialActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        InterstitialActivity.showMoreAd(page);
    }
}
