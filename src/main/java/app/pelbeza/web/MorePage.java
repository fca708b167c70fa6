/*
 * Shows the "more" ad wall from the template directory and reports its show and close. It sends
 * broadcasts keyed by uniqueId and logs stats when AdGlobals.statsEnabled is set. The MoreBridge
 * module is registered only in onResume.
 */
package app.pelbeza.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.fineboost.utils.jsbridge.JSBridge;

import java.io.File;

import pelbeza.core.AdGlobals;
import app.pelbeza.bridge.MoreBridge;
import app.ads.core.tracking.AdStatsReporter;

public class MorePage extends BasePage {
    public String uniqueId;

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        if (activity.getIntent() != null) {
            uniqueId = activity.getIntent().getStringExtra("unique_id");
        }
        try {
            // This replaces any page that super.onCreate loaded from the "url" extra.
            webView.loadUrl("file:///" + AdGlobals.templateDir + File.separator + "morewall.htm");
            String prefix = AppStart.mApp.getPackageName();
            // The action is the package name, then ".more.displayed:", then uniqueId. Listeners
            // can tell instances apart by the id, and a missing extra appends the text "null".
            Intent intent = new Intent(prefix + ".more.displayed:" + uniqueId);
            AppStart.mApp.sendBroadcast(intent);
        } catch (Exception e) {
            DLog.e(e);
        }
        // The stats step has its own try, so a failed broadcast above still leaves the show
        // logged.
        try {
            DLog.d("pelbeza", "more", null, "show");
            if (AdGlobals.statsEnabled) {
                AdStatsReporter.report("more", null, "show", null);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }
    @Override
    public void onResume() {
        // JSBridge.getConfig() is reached statically, so clearing it and registering MoreBridge
        // decides the protocol for whichever page uses the bridge next. The reload makes this page
        // pick up that registration.
        JSBridge.getConfig().clear();
        JSBridge.getConfig().setProtocol("MoreBridge").registerModule(MoreBridge.class);
        webView.reload();
    }

    @Override
    public void onDestroy() {
        // Sends the dismissed action with the same uniqueId as the displayed action, so listeners
        // can pair them.
        try {
            String prefix = AppStart.mApp.getPackageName();
            Intent intent = new Intent(prefix + ".more.dismissed:" + uniqueId);
            AppStart.mApp.sendBroadcast(intent);
        } catch (Exception e) {
            DLog.e(e);
        }
        try {
            DLog.d("pelbeza", "more", null, "close");
            if (AdGlobals.statsEnabled) {
                AdStatsReporter.report("more", null, "close", null);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
