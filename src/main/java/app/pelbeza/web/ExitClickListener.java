/*
 * Handles the exit button. On the "exit" page it logs the tap and broadcasts an exit-clicked
 * action; it then closes the ad.
 */
package app.pelbeza.web;

import android.content.Intent;
import android.view.View;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;

public class ExitClickListener implements View.OnClickListener {
    public final InterstitialActivity page;

    public ExitClickListener(InterstitialActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        try {
            // Other page types skip the log and the broadcast and only close.
            if ("exit".equals(page.page)) {
                if (page.adData != null) {
                    DLog.d("pelbeza", page.adType, page.page, "click exit==>" + page.adData.pkgname);
                } else {
                    DLog.d("pelbeza", page.adType, page.page, "click exit");
                }
                if (AppStart.mApp != null) {
                    String prefix = AppStart.mApp.getPackageName();
                    // The action is the app package name, then ".interstitial.exit.clicked:", then
                    // uniqueId. A null uniqueId appends the text "null".
                    Intent intent = new Intent(prefix + ".interstitial.exit.clicked:" + page.uniqueId);
                    AppStart.mApp.sendBroadcast(intent);
                }
            }
            page.closeAd();
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
