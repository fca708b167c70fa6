/*
 * Launches AdActivity with view type 4 and the ad's random UUID. Unlike the interstitial, it does
 * not check for available ads first. context must be set before showMore is called. NEW_TASK is
 * added only when the context is not an Activity.
 */
package pelbeza.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yifants.pelbeza.AdActivity;
import com.yifants.pelbeza.receiver.MoreAdReceiver;

import java.util.UUID;

public class MoreAd implements AdItem {
    public final String uniqueId = UUID.randomUUID().toString();
    public Context context;
    public MoreAdReceiver receiver = null;
    public AdEventListener listener;

    public void showMore() {

        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("view_type", 4);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }
}
