// Stand-in for the base SDK's own ad network: its init result listener.
package com.fineboost.ads;

public interface AdInitResultListener {
    void onResult(String result, String message);
}
