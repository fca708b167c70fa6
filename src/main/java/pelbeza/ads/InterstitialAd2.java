/*
 * Shows an interstitial by launching AdActivity with view type 1. It passes the instance's random
 * UUID and the page name as extras. context must be set before showInterstitial is called.
 */
package pelbeza.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yifants.pelbeza.AdActivity;
import com.yifants.pelbeza.receiver.InterstitialReceiver;

import java.util.UUID;

import app.ads.config.AlraNorManager;

public class InterstitialAd2 implements AdItem {
    public final String uniqueId = UUID.randomUUID().toString();
    public Context context;
    public InterstitialReceiver receiver;
    public AdEventListener listener;

    /**
     * Starts AdActivity only if AlraNorManager reports an interstitial; otherwise it does nothing.
     * The activity receives uniqueId and page.
     */
    public void showInterstitial(String page) {
        if (AlraNorManager.hasAd("interstitial")) {
			Intent intent = new Intent(context, AdActivity.class);
            intent.putExtra("unique_id", uniqueId);
            intent.putExtra("view_type", 1);
            intent.putExtra("page", page);
            // An Activity context starts the screen in its own task. Any other context, such as
            // the application, needs FLAG_ACTIVITY_NEW_TASK, or Android refuses to start the
            // activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

}
