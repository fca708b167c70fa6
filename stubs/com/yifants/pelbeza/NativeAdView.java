// Stand-in for the base ad SDK's self-native view: the frame that takes the bound native ad view
// (b is that native ad) and whose listener hears the load and show events.
package com.yifants.pelbeza;

import android.content.Context;
import android.widget.FrameLayout;

import app.task.listener.TaskListener;
import pelbeza.ads.NativeAd2;

public class NativeAdView extends FrameLayout {
    public final NativeAd2 b = new NativeAd2();
    public TaskListener listener;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setAdListener(TaskListener listener) {
        this.listener = listener;
    }
}
