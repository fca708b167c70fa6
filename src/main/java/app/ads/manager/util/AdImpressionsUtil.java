package app.ads.manager.util;

import com.yifants.ads.model.AdBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AdImpressionsUtil {

    private AdImpressionsUtil() {
    }

    /**
     * The cache key of an ad's shown count. It holds the day, so max_impressions caps one day and
     * the count starts again at 0 the next day.
     */
    public static String getImpressionsKey(AdBase ad) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return "ad_impressions_" + ad.name + "_" + ad.type + "_" + ad.adId + "_" + day;
    }
}
