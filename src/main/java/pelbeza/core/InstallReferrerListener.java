/*
 * Handles the result of an install referrer connection. It splits the referrer query string into
 * key/value pairs and passes its utm_source, utm_medium, utm_term, utm_content and utm_campaign
 * values to an analytics tracking call. After a report it sets the "install_referrer" cache flag,
 * which InstallReferrerRunnable checks before connecting again. The held client is the one that
 * started the connection, and it is ended after any setup result.
 */
package pelbeza.core;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.fineboost.analytics.DataAgent;
import com.fineboost.core.plugin.AppStart;

import java.util.HashMap;
import java.util.Map;

public final class InstallReferrerListener implements InstallReferrerStateListener {

    public final InstallReferrerClient client;

    public InstallReferrerListener(InstallReferrerClient client) {
        this.client = client;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Only OK is handled. Any other response code goes straight to endConnection without
        // setting the cache flag, so a later run tries again.
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                // Connection established.
                try {
                    String referrer = client.getInstallReferrer().getInstallReferrer();
                    Map<String, String> referrers = new HashMap<String, String>();
                    // A piece without exactly one "=" is dropped: "a=b&c&d=e=f" keeps only a
                    // mapped to b.
                    String[] referrerArr = referrer.split("&");
                    for (String str : referrerArr) {
                        String[] data = str.split("=");
                        if (data.length == 2) {
                            referrers.put(data[0], data[1]);
                        }
                    }
                    // If nothing parsed, the referrer is read as URL-encoded, where "&" and "="
                    // appear as "%26" and "%3D".
                    if (referrers.size() == 0) {
                        referrerArr = referrer.split("%26");
                        for (String str : referrerArr) {
                            String[] data = str.split("%3D");
                            if (data.length == 2) {
                                referrers.put(data[0], data[1]);
                            }
                        }
                    }
                    // A utm key missing from the map is passed as null.
                    DataAgent.trackGoogleEvent(referrers.get("utm_source"), referrers.get("utm_medium"), referrers.get("utm_term"), referrers.get("utm_content"), referrers.get("utm_campaign"));
                    // Set only when the tracking call returns without a RemoteException.
                    AppStart.cache.putBoolean("install_referrer", true);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Runs for every response code, including after a caught RemoteException.
        client.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {

    }

}
