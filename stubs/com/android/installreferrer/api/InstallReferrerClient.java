// Stand-in for the Play install-referrer library's client: there is no store service on this
// host, so it connects at once and answers the referrer given by the system property
// "install.referrer", else an empty one.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

public class InstallReferrerClient {

    public @interface InstallReferrerResponse {
        int OK = 0;
    }

    public static final class Builder {
        Builder(Context context) {
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    private boolean connected;

    private InstallReferrerClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(InstallReferrerStateListener listener) {
        connected = true;
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        if (!connected) {
            throw new IllegalStateException("Service not connected");
        }
        return new ReferrerDetails(System.getProperty("install.referrer", ""));
    }

    public void endConnection() {
        connected = false;
    }
}
