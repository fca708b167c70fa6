/*
 * Starts an install referrer connection for the given activity unless the "install_referrer" cache
 * flag shows the referrer was already reported. The result goes to InstallReferrerListener, which
 * reports it and closes the client.
 */
package pelbeza.core;

import android.app.Activity;

import com.android.installreferrer.api.InstallReferrerClient;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;

public final class InstallReferrerRunnable implements Runnable {
    public final Activity activity;

    public InstallReferrerRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Activity activity = this.activity;
        if (!AppStart.cache.getBoolean("install_referrer")) {
            try {
                InstallReferrerClient referrerClient;
                referrerClient = InstallReferrerClient.newBuilder(activity).build();
                referrerClient.startConnection(new InstallReferrerListener(referrerClient));
            } catch (Exception e) {
                e.printStackTrace();
                DLog.e(e);
            }
        }
    }
}
