// Stand-in for the base SDK's own ad network: its load listener.
package com.fineboost.ads;

public interface AdLoadListener {
    void onAdLoadSuccess();

    void onAdLoadError(String message);

    void onCacheAdAvailable();
}
