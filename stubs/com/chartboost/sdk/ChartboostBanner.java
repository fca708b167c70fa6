// Stand-in for Chartboost's banner (a FrameLayout): cache answers cached (or an error, for an empty
// location) on the main looper; show puts up the plain solid face with "Chartboost Ad" and reports
// shown; a tap reports a click.
package com.chartboost.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.chartboost.sdk.Banner.BannerSize;

public final class ChartboostBanner extends FrameLayout {

    private final String location;
    private final BannerSize size;
    private final ChartboostBannerListener listener;
    private boolean refreshes = true;
    private boolean cached;

    public ChartboostBanner(Context context, String location, BannerSize size, ChartboostBannerListener listener) {
        super(context);
        this.location = location;
        this.size = size;
        this.listener = listener;
    }

    public void setAutomaticallyRefreshesContent(boolean refresh) {
        refreshes = refresh;
    }

    public boolean isCached() {
        return cached;
    }

    public void cache() {
        AdStandIn.post(() -> {
            cached = !TextUtils.isEmpty(location);
            listener.onAdCached(new Events.ChartboostCacheEvent(location),
                    cached ? null : new Events.ChartboostCacheError(Events.NO_AD_FOUND));
        });
    }

    public void show() {
        if (!cached) {
            listener.onAdShown(new Events.ChartboostShowEvent(location), new Events.ChartboostShowError(Events.NO_AD_FOUND));
            return;
        }
        removeAllViews();
        int height = (int) (size.height * getResources().getDisplayMetrics().density);
        addView(AdStandIn.face(getContext(), () -> listener.onAdClicked(new Events.ChartboostClickEvent(location), null)),
                new LayoutParams(LayoutParams.MATCH_PARENT, height));
        listener.onAdShown(new Events.ChartboostShowEvent(location), null);
    }
}
