/*
 * Forwards a tap to InterstitialActivity.showMoreAd with the page given at construction, so the
 * tap opens more ads.
 */
package app.pelbeza.web;

import android.view.View;

/**
 * Opens more ads through InterstitialActivity.showMoreAd instead of closing.
 */
public class ExitMoreClickListener implements View.OnClickListener {
    public final InterstitialActivity page;

    public ExitMoreClickListener(InterstitialActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        InterstitialActivity.showMoreAd(page);
    }
}
