package app.ads.manager.w;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.ads.manager.AdsHelper;

/**
 * Watches, while an activity is in front, for the user leaving through the home or recent-apps
 * key, and then arms the switch-in interstitial (AdsHelper.enabled) for the next resume. The
 * owner registers the receiver on resume and unregisters it on pause; no listener, no arming.
 */
public class AdConfig2 {

    public interface ConfigListener {
    }

    public ConfigListener listener;
    public final Context context;
    public final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            if (listener != null && ("homekey".equals(reason) || "recentapps".equals(reason))) {
                AdsHelper.enabled = true;
            }
        }
    };

    public AdConfig2(Activity activity) {
        this.context = activity;
    }
}
