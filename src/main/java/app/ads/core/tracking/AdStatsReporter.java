package app.ads.core.tracking;

import android.util.Log;

import com.yifants.pelbeza.model.AlraNorData;

/**
 * Reports the self ads' stats events (show, click and close of a banner, native, icon, interstitial,
 * push, more-games or offer-wall ad) and the push-notification events (1 shown, 2 opened) to the
 * stats log.
 */
public final class AdStatsReporter {
    public static final String TAG = "AdStats";

    private AdStatsReporter() {
    }

    public static void report(String adType, String page, String action, AlraNorData data) {
        StringBuilder event = new StringBuilder(action).append(" adtype=").append(adType);
        if (page != null) {
            event.append(" page=").append(page);
        }
        if (data != null) {
            event.append(" name=").append(data.name).append(" pkg=").append(data.pkgname).append(" res=").append(data.res);
        }
        Log.i(TAG, event.toString());
    }

    public static void reportPushEvent(int event) {
        Log.i(TAG, "push event=" + event);
    }
}
