/*
 * Handles a click on an icon ad's view, but only when the icon has ad data. It first copies the
 * icon into the data's res field. It then either opens AdActivity in icon mode, when
 * ConditionUtils.iconTemplate() holds, or passes the data to AdClickHandler with the current
 * activity. After that it notifies the listener, reports the click when stats are on, and logs the
 * package name. An exception in any step is caught and logged, not thrown to the click dispatcher.
 */
package pelbeza.ads;

import android.content.Intent;
import android.view.View;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.utils.ConditionUtils;
import com.fineboost.utils.DLog;
import com.yifants.pelbeza.AdActivity;
import com.yifants.pelbeza.model.AlraNorData;

import pelbeza.core.AdGlobals;
import app.ads.core.tracking.AdClickHandler;
import app.ads.core.tracking.AdStatsReporter;

public class IconClickHandler implements View.OnClickListener {
    public final IconAd icon;

    public IconClickHandler(IconAd icon) {
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        try {
            AlraNorData adData = icon.adData;
            if (adData != null) {
                // res is set before either branch, so the data handed on below carries the icon as
                // its resource.
                adData.res = adData.icon;
                if (ConditionUtils.iconTemplate()) {
                    if (icon.adData != null) {
                        Intent intent = new Intent(AppStart.mApp, AdActivity.class);
                        intent.putExtra("view_type", 1);
                        intent.putExtra("icon_show", true);
                        // The activity is started from the application context, and Android needs
                        // NEW_TASK to start an activity from outside an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("icon_data", icon.adData);
                        AppStart.mApp.startActivity(intent);
                    }
                } else {
                    AdClickHandler.handleClick(BaseAgent.currentActivity, icon.adData, "icon");
                }

                if (icon.listener != null) {
                    icon.listener.onAdClick(icon);
                }

                if (AdGlobals.statsEnabled) {
                    AdStatsReporter.report("icon", null, "click", icon.adData);
                }

                DLog.d("pelbeza", "icon", null, "click==>" + icon.adData.pkgname);
            }
        } catch (Exception e) {
            DLog.e("IconManager adClick e", e);
        }
    }
}
