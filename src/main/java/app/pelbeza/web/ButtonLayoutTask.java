/*
 * Places the close button and the optional replay button on the interstitial's ad layout, on
 * opposite sides. Because it adds and shows views, it must run on the UI thread, after adLayout
 * and closeButton have been created.
 */
package app.pelbeza.web;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Each button can be added only once, since Android's addView throws an IllegalStateException for
 * a child that already has a parent.
 */
public class ButtonLayoutTask implements Runnable {
    public final InterstitialActivity page;

    public ButtonLayoutTask(InterstitialActivity page) {
        this.page = page;
    }

    @Override
    public void run() {
        // With no condition, closePosition is ignored and the default right-close layout is used.
        if (page.condition != null) {
            // Only closePosition 1 puts close on the left and replay on the right. Any other
            // value, for example 0 or 2, takes the else branch with close on the right.
            if (page.closePosition == 1) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.LEFT;
                page.adLayout.addView(page.closeButton, lp);
                page.closeButton.setVisibility(View.VISIBLE);
                // The replay button is optional: when it is null only the close button is placed.
                if (page.replayBtn != null) {
                    FrameLayout.LayoutParams lpb = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lpb.gravity = Gravity.RIGHT;
                    page.adLayout.addView(page.replayBtn, lpb);
                    page.replayBtn.setVisibility(View.VISIBLE);
                }
            } else {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.RIGHT;
                page.adLayout.addView(page.closeButton, lp);
                page.closeButton.setVisibility(View.VISIBLE);
                if (page.replayBtn != null) {
                    FrameLayout.LayoutParams lpb = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lpb.gravity = Gravity.LEFT;
                    page.adLayout.addView(page.replayBtn, lpb);
                    page.replayBtn.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // This branch gives the same result as closePosition other than 1.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.RIGHT;
            page.adLayout.addView(page.closeButton, lp);
            page.closeButton.setVisibility(View.VISIBLE);
            if (page.replayBtn != null) {
                FrameLayout.LayoutParams lpb = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lpb.gravity = Gravity.LEFT;
                page.adLayout.addView(page.replayBtn, lpb);
                page.replayBtn.setVisibility(View.VISIBLE);
            }
        }
    }
}
