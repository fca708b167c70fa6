/*
 * Holds a banner ad's context, data, view, style and listener. It also runs the click path that
 * the banner click listeners share. A click that has ad data is logged, handed to AdClickHandler
 * with the "banner" tag, and passed to the listener if one is set. It is then reported when stats
 * are on.
 */
package pelbeza.ads;

import android.content.Context;
import android.view.View;

import com.fineboost.utils.DLog;
import com.yifants.pelbeza.model.AlraNorData;

import pelbeza.core.AdGlobals;
import pelbeza.core.AdStyle;
import app.ads.core.tracking.AdClickHandler;
import app.ads.core.tracking.AdStatsReporter;
import app.util.CommonUtils;

public class BannerAd implements AdItem {
    public Context context;
    public AlraNorData adData;
    public View adView;
    public AdStyle adSize;
    public AdEventListener eventListener;

    public static void performClick(BannerAd banner) {
        // Without ad data the click is ignored: there is no handling, callback or report.
        if (banner.adData != null) {
            DLog.d("pelbeza", "banner", null, CommonUtils.newBuilder("click==>").append(banner.adData.pkgname).toString());

            AdClickHandler.handleClick(banner.context, banner.adData, "banner");
            if (banner.eventListener != null) {
                banner.eventListener.onAdClick(banner);
            }

            if (AdGlobals.statsEnabled) {
                AdStatsReporter.report("banner", null, "click", banner.adData);
            }

        }
    }
}
