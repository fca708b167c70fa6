/*
 * Takes the icon's ImageView off its current parent first. Then, only if the icon has ad data, it
 * logs the show, hands the view to the listener's onAdShown, and reports a show when stats are on.
 * Exceptions from the listener or the report are logged and swallowed. Without ad data the view is
 * still detached, but nothing is shown.
 */
package pelbeza.ads;

import android.view.ViewGroup;

import com.fineboost.utils.DLog;

import pelbeza.core.AdGlobals;
import app.ads.core.tracking.AdStatsReporter;

public class IconShowRunnable implements Runnable {
    public final IconAd icon;

    public IconShowRunnable(IconAd icon) {
        this.icon = icon;
    }

    @Override
    public void run() {
        ViewGroup vp = (ViewGroup) icon.imageView.getParent();
        if (vp != null) {
            vp.removeView(icon.imageView);
        }
        if (icon.adData != null) {
            try {
                DLog.d("pelbeza", "icon", null, "show==>" + icon.adData.pkgname);
                icon.listener.onAdShown(icon, icon.imageView);

                if (AdGlobals.statsEnabled) {
                    AdStatsReporter.report("icon", null, "show", icon.adData);
                }
            } catch (Exception e) {
                DLog.e(e);
            }
        }
    }
}
