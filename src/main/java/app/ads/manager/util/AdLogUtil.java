/*
 * Writes an ad's name, type, id and page to the debug log after the prefix, or a null notice when
 * no ad is given.
 */
package app.ads.manager.util;

import com.fineboost.utils.DLog;
import com.yifants.ads.model.AdBase;

public final class AdLogUtil {

    private AdLogUtil() {
    }

    public static void logAd(String prefix, AdBase ad) {
        if (ad == null) {
            DLog.d(prefix + "ad is null");
            return;
        }
        DLog.d(prefix + "name: " + ad.name + "_type: " + ad.type + "_adId: " + ad.adId + "_page: " + ad.page);
    }
}
