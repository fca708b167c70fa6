package app.pelbeza.web;

import android.view.View;

/**
 * Reward tap opens more ads through showMoreAd, the same as share.
 */
public class RewardClickListener implements View.OnClickListener {
    public final InterstitialActivity page;

    public RewardClickListener(InterstitialActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        InterstitialActivity.showMoreAd(page);
    }
}
