/*
 * Shows the offer wall template, registers OfferBridge on the shared JS bridge config and reports
 * the page's display and dismissal. onCreate reads uniqueId and the task type from the start
 * intent, loads offerwall.htm, registers the bridge and broadcasts "displayed". onResume registers
 * again and reloads, and onDestroy broadcasts "dismissed". Broadcasting and stats sit in separate
 * try blocks, so a failure in one does not skip the other.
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
import app.pelbeza.bridge.OfferBridge;
import app.ads.core.tracking.AdStatsReporter;

public class OfferPage extends BasePage {
    public String uniqueId;
    /** The task type of the offers shown: 0 all, 1 install, 2 follow. */
    public int taskType;

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        if (activity.getIntent() != null) {
            Intent startIntent = activity.getIntent();
            uniqueId = startIntent.getStringExtra("unique_id");
            // The task type defaults to 0 when the intent has no "ad_task_type" extra.
            taskType = startIntent.getIntExtra("ad_task_type", 0);
        }
        try {
            // This replaces whatever super.onCreate loaded from the "url" extra.
            webView.loadUrl(buildUrl("offerwall.htm"));
            // Clearing first removes any module that another page registered on the shared config
            // before OfferBridge is added.
            JSBridge.getConfig().clear();
            JSBridge.getConfig().setProtocol("OfferBridge").registerModule(OfferBridge.class);
            String prefix = AppStart.mApp.getPackageName();
            // Any exception in this block also skips the broadcast, for example a null
            // AppStart.mApp.
            Intent intent = new Intent(prefix + ".offer.displayed:" + uniqueId);
            AppStart.mApp.sendBroadcast(intent);
        } catch (Exception e) {
            DLog.e(e);
        }
        try {
            DLog.d("pelbeza", "offer", null, "show");
            if (AdGlobals.statsEnabled) {
                AdStatsReporter.report("offer", null, "show", null);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public void onResume() {
        // Registration is repeated here, since another page may have cleared the shared config
        // while this one was in the background. The reload re-runs the page with the bridge in
        // place.
        JSBridge.getConfig().clear();
        JSBridge.getConfig().setProtocol("OfferBridge").registerModule(OfferBridge.class);
        webView.reload();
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
            DLog.d("pelbeza", "offer", null, "close");
            if (AdGlobals.statsEnabled) {
                AdStatsReporter.report("offer", null, "close", null);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    public static String buildUrl(String filename) {
        StringBuilder builder = new StringBuilder();
        builder.append("file:///").append(AdGlobals.templateDir);
        builder.append(File.separator).append(filename);
        return builder.toString();
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

}
