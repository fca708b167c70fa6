/*
 * Holds a native ad and runs the click path that its click listeners share. A click that has ad
 * data is logged, handed to AdClickHandler with the application context and the "native" tag, and
 * passed to the listener if one is set. The image URL is then copied into res before the optional
 * stats report. Any exception is logged and swallowed.
 */
package pelbeza.ads;

import android.view.View;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.yifants.pelbeza.model.AlraNorData;
import com.yifants.pelbeza.model.SelfImageInfo;

import pelbeza.core.AdGlobals;
import app.ads.core.tracking.AdClickHandler;
import app.ads.core.tracking.AdStatsReporter;

public class NativeAd2 implements AdItem {
    public SelfImageInfo imageInfo;
    public AlraNorData adData;
    public AdEventListener eventListener;
    public View adView;

    public static void performClick(NativeAd2 nativeAd) {
        try {
            if (nativeAd.adData != null) {
                DLog.d("pelbeza", "native", null, "click==>" + nativeAd.adData.pkgname);

                AdClickHandler.handleClick(AppStart.mApp, nativeAd.adData, "native");

                if (nativeAd.eventListener != null) {
                    nativeAd.eventListener.onAdClick(nativeAd);
                }

                // res is set only after AdClickHandler runs, so that call sees the earlier res. If
                // imageInfo is not set, this line throws, and the click ends in the catch without
                // a report.
                nativeAd.adData.res = nativeAd.imageInfo.imgurl;
                if (AdGlobals.statsEnabled) {
                    AdStatsReporter.report("native", null, "click", nativeAd.adData);
                }
            }
        } catch (Exception e) {
            DLog.e("adClick e", e);
        }

    }

}
