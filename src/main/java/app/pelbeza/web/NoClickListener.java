/*
 * Handles the "no" button. On the "exit" page, with the app available, it logs and broadcasts a
 * no-clicked action; in every case it then closes the ad.
 */
package app.pelbeza.web;

import android.content.Intent;
import android.view.View;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;

public class NoClickListener implements View.OnClickListener {
    public final InterstitialActivity page;

    public NoClickListener(InterstitialActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Both the log and the broadcast need page "exit" and a non-null AppStart.mApp; otherwise
        // the tap only closes the ad.
        if ("exit".equals(page.page) && AppStart.mApp != null) {
            if (page.adData != null) {
                DLog.d("pelbeza", page.adType, page.page, "click no==>" + page.adData.pkgname);
            } else {
                DLog.d("pelbeza", page.adType, page.page, "click no");
            }
            String prefix = AppStart.mApp.getPackageName();
            // The action has the form package + ".interstitial.no.clicked:" + uniqueId.
            Intent intent = new Intent(prefix + ".interstitial.no.clicked" + ":" + page.uniqueId);
            AppStart.mApp.sendBroadcast(intent);
        }
        page.closeAd();
    }
}
