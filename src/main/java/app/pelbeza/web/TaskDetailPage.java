/*
 * Shows the task detail template with TaskDetailBridge registered under the "OfferBridge"
 * protocol. It broadcasts the same offer displayed and dismissed actions as OfferPage, keyed by
 * uniqueId. The bridge is registered only in onCreate, since BasePage's empty onResume is not
 * overridden.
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
import app.pelbeza.bridge.TaskDetailBridge;
import app.ads.core.tracking.AdStatsReporter;

public class TaskDetailPage extends BasePage {
    public String uniqueId;


    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        if (activity.getIntent() != null) {
            uniqueId = activity.getIntent().getStringExtra("unique_id");
        }
        try {
            webView.loadUrl("file:///" + AdGlobals.templateDir + File.separator + "taskdetail.htm");
            JSBridge.getConfig().clear();
            // TaskDetailBridge is registered under the protocol name "OfferBridge", so the
            // template addresses it by that name.
            JSBridge.getConfig().setProtocol("OfferBridge").registerModule(TaskDetailBridge.class);
            // The displayed action takes its package from the hosting activity, while onDestroy
            // uses AppStart.mApp.
            String prefix = activity.getPackageName();
            Intent intent = new Intent(prefix + ".offer.displayed:" + uniqueId);
            activity.sendBroadcast(intent);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            String prefix = AppStart.mApp.getPackageName();
            Intent intent = new Intent(prefix + ".offer.dismissed:" + uniqueId);
            AppStart.mApp.sendBroadcast(intent);
        } catch (Exception e) {
            DLog.e(e);
        }
        try {
            // The close log includes uniqueId, but the stats report below does not.
            DLog.d("pelbeza", "offer", null, "close==>" + uniqueId);
            if (AdGlobals.statsEnabled) {
                AdStatsReporter.report("offer", null, "close", null);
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
