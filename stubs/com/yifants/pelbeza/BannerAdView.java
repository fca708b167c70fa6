// Stand-in for the base ad SDK's self-banner view: the frame that SelfBannerAd hands out. b is
// the banner ad it shows, c tells that the ad view is in place, d is the banner size (its height
// is the frame's minimum height); listener hears the load and show events.
package com.yifants.pelbeza;

import android.content.Context;
import android.widget.FrameLayout;

import app.task.listener.TaskListener;
import pelbeza.ads.BannerAd;
import pelbeza.core.AdStyle;

public class BannerAdView extends FrameLayout {
    public final BannerAd b = new BannerAd();
    public boolean c;
    public AdStyle d = AdStyle.SMALL;
    public TaskListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdListener(TaskListener listener) {
        this.listener = listener;
    }

    public void setAdSize(AdStyle size) {
        d = size;
        setMinimumHeight(size.getHeightInPixels(getContext()));
    }
}
