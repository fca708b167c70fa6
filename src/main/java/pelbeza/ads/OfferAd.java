/*
 * Offer ad with two jobs: it checks whether offers of a show type are available, and it launches
 * AdActivity with view type 2 for a task. hasOffer needs both the template folder on disk and a
 * non-empty offer list from AlraNorManager.
 */
package pelbeza.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fineboost.utils.DLog;
import com.yifants.pelbeza.AdActivity;
import com.yifants.pelbeza.receiver.OfferAdReceiver;

import java.io.File;
import java.util.List;
import java.util.UUID;

import pelbeza.core.AdGlobals;
import app.ads.config.AlraNorManager;

public class OfferAd implements AdItem {
    public final String uniqueId = UUID.randomUUID().toString();

    public OfferAdReceiver receiver = null;
    public AdEventListener listener;

    public Context context;

    /**
     * Returns false when the template folder is absent or when any exception occurs. One such case
     * is AdGlobals.templateDir still being null before the config loads, because new File(null)
     * throws NullPointerException.
     */
    public static boolean hasOffer(int showType) {
        boolean found = false;

        try {
            File templateFolder = new File(AdGlobals.templateDir);
            if (!templateFolder.exists()) {
                return false;
            } else {
                List offers = AlraNorManager.getOffersByType(showType);
                return offers.size() > 0;
            }
        } catch (Exception e) {
            DLog.e("hasOffer error", e);
            return found;
        }
    }

    /**
     * The task value goes out as ad_task_type. context must be set, and NEW_TASK is added for a
     * non-Activity context.
     */
    public void showOffer(int task) {
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("view_type", 2);
        intent.putExtra("ad_task_type", task);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }
}
