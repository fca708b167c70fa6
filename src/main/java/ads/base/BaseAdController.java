/*
 * Holds the state shared by every network controller. load stores the ad record, stamps its start
 * time, zeroes the loaded and failure times, sets loading and then calls the onLoadStarted hook,
 * where subclasses request an ad.
 */
package ads.base;

import android.text.TextUtils;

import ads.tracking.AdEventTracker;

import com.yifants.ads.model.AdBase;

/** 广告加载到展示和点击关闭的各个广告回调由 AdEventTracker 统一处理 */
public abstract class BaseAdController {

    public AdBase adData;

    public AdEventTracker callback = new AdEventTracker();

    public boolean loaded = false;

    public boolean loading = false;

    public String lastError = null;

    public boolean canShow(String placement) {
        return isReady();
    }

    public void onLoadStarted() {}

    public abstract boolean isReady();

    public abstract String getNetworkName();

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    public void load(AdBase adbase) {
        // A load while one is in flight is ignored. This class never clears loading, so subclasses
        // must clear it on success, failure or early exit, or later loads stay blocked.
        if (loading) return;

        if (adbase == null) return;

        if (adbase.adId == null || TextUtils.isEmpty(adbase.adId)) return;

        this.adData = adbase;
        this.adData.adStartLoadTime = System.currentTimeMillis();
        this.adData.adLoadedTime = 0;
        this.adData.lastLoadFailedTime = 0;
        this.loading = true;
        this.onLoadStarted();
    }
}
