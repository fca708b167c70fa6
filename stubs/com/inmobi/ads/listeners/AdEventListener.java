// Stand-in for the InMobi SDK's listener base: every event is a no-op until overridden.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiAdRequestStatus;

import java.util.Map;

public abstract class AdEventListener<T> {

    public void onAdLoadSucceeded(T ad) {
    }

    public void onAdLoadFailed(T ad, InMobiAdRequestStatus status) {
    }

    public void onAdClicked(T ad, Map<Object, Object> params) {
    }
}
